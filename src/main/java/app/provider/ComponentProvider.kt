package app.provider

import app.registry.ComponentRequest

/** Gives the component that answers a request. */
interface ComponentProvider {
    fun get(request: ComponentRequest): Any?
}
