// Stand-in for Media3's UnstableApi marker (media3-common, not on Maven Central).
package androidx.media3.common.util

annotation class UnstableApi
