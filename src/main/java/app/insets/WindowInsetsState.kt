package app.insets

data class WindowInsetsState(val left: Int, val top: Int, val right: Int, val bottom: Int)
