package cache

import java.io.File

/** Files in [directory], one per key. An edit writes a dirty file, which complete(true) commits. */
class DiskCache(@JvmField val directory: File) {
    /** The committed file of [key], or null when there is none. */
    @Synchronized
    fun get(key: String): File? = File(directory, key).takeIf { it.exists() }
}

class CacheEntry(@JvmField val key: String)

class CacheEditor(@JvmField val cache: Any?, @JvmField val entry: Any?) {
    /** The file this edit writes. */
    val file: File
        get() = File((cache as DiskCache).directory, (entry as CacheEntry).key + ".tmp")

    /** Commits the written file, or drops it when [success] is false. */
    fun complete(success: Boolean) {
        synchronized(cache as DiskCache) {
            if (success) file.renameTo(File(cache.directory, (entry as CacheEntry).key)) else file.delete()
        }
    }
}

class SnapshotHandle(@JvmField val snapshot: File)
