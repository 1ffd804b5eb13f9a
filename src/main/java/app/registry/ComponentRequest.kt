/*
 * An empty class, passed as the request to ComponentProvider.get.
 */
package app.registry

class ComponentRequest
