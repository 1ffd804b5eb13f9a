package tokens

/** Time picker sizes in dp. */
object PickerTokens {
    const val handleDiameter = 48f
    const val trackWidth = 2f
    const val centerDotDiameter = 8f
}
