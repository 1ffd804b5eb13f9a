package runtime

/**
 * Turns every "different" mark (0b10) of the 3-bit slots above bit 0 into "same" (0b01): a restarted
 * composable gets the arguments it already had. The other bits are kept.
 */
fun updateChangedFlags(flags: Int): Int {
    var result = flags
    var shift = 1
    while (shift < 31) {
        if ((flags shr shift) and 3 == 2) result = result xor (3 shl shift)
        shift += 3
    }
    return result
}
