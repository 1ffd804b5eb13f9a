package app.source

/** Identifies a media period within its window. */
class PeriodId
