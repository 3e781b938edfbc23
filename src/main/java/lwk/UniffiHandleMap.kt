/*
 * Maps Long handles to objects. Handles come from a counter whose first value is 1, and they are
 * not reused.
 */
package lwk

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

internal class UniffiHandleMap<T : Any> {
    private val map = ConcurrentHashMap<Long, T>()
    private val counter = AtomicLong(0)

    fun insert(obj: T): Long {
        val handle = counter.incrementAndGet()
        map[handle] = obj
        return handle
    }

    fun get(handle: Long): T {
        // A missing or removed handle throws instead of returning null.
        return map[handle] ?: throw IllegalStateException("UniffiHandleMap.get: no object for handle $handle")
    }

    fun remove(handle: Long): T? {
        return map.remove(handle)
    }
}
