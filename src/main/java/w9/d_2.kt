package w9

/** Marks a method that should no longer be called; visible at run time. */
@Retention(AnnotationRetention.RUNTIME)
annotation class d_2
