package app.analytics

import app.media.LoadData
import app.source.LoadInfo
import app.source.PeriodId

/** Collects a player's media load events for analytics. */
fun interface EventCollector {
    fun onLoadEvent(windowIndex: Int, periodId: PeriodId, loadInfo: LoadInfo, loadData: LoadData, retryCount: Int)
}
