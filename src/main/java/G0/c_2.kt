package G0

/** Class-loader lookups. */
object c_2 {
    /** [loader], or the system class loader when there is none (a class of the boot loader). */
    @JvmStatic
    fun i(loader: ClassLoader?): ClassLoader = loader ?: ClassLoader.getSystemClassLoader()
}
