package foundation

/** A source of user interactions, such as presses. */
class InteractionHandle
