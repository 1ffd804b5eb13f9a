package render

/** Packs a renderer's format, adaptive, tunneling and hardware-acceleration support into one int. */
object SupportFlags {
    @JvmStatic
    fun create(format: Int, adaptive: Int, tunneling: Int, hardwareAcceleration: Int): Int =
        format or adaptive or tunneling or hardwareAcceleration
}
