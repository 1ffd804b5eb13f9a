package app.registry

/** A component a provider hands out. */
class Component
