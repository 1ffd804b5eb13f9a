package app.registry

/** A request for a component. */
class ComponentRequest
