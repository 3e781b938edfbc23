package lwk

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

// Thread-safe map from Long handles to objects; each insert gets a new handle, starting at 1.
internal class UniffiHandleMap<T : Any> {
    private val map = ConcurrentHashMap<Long, T>()
    private val counter = AtomicLong(0)

    fun insert(obj: T): Long {
        val handle = counter.incrementAndGet()
        map[handle] = obj
        return handle
    }

    fun get(handle: Long): T {
        return map[handle] ?: throw IllegalStateException("UniffiHandleMap.get: no object for handle $handle")
    }

    fun remove(handle: Long): T? {
        return map.remove(handle)
    }
}
