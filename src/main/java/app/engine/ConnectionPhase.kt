package app.engine

/** The states of a realtime connection. */
enum class ConnectionPhase { initialized, connected, disconnected, closing, closed, failed }
