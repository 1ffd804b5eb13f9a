package app.trim

/** One item a trim produces. */
class SinkItem
