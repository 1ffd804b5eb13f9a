package app.webvtt

object CueTextParser {
    /** Reads whitespace-separated name:value settings: align, line (a percentage or a line number), position, size. */
    fun parseSettings(settings: String, info: CueInfoBuilder) {
        for (setting in settings.trim().split(Regex("\\s+"))) {
            val value = setting.substringAfter(':').substringBefore(',')
            when (setting.substringBefore(':')) {
                "align" -> info.align = value
                "line" -> info.line = if (value.endsWith('%')) percentage(value) else value.toFloat()
                "position" -> info.position = percentage(value)
                "size" -> info.size = percentage(value)
            }
        }
    }

    private fun percentage(value: String) = value.removeSuffix("%").toFloat() / 100f

    /** The cue text of [markup]: tags dropped, character references decoded. */
    fun parseText(id: String?, markup: String, styles: List<Any>): CharSequence =
        markup.replace(Regex("<[^>]*>"), "").replace("&lt;", "<").replace("&gt;", ">")
            .replace("&nbsp;", "\u00a0").replace("&amp;", "&")
}
