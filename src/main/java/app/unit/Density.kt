package app.unit

/** Screen density: pixels per density-independent pixel. */
class Density(val density: Float)
