/*
 * Wraps a native foreign-persister handle so Kotlin callers can read an optional update by index
 * and push new updates. Every method call runs through callWithPointer, which raises a shared call
 * counter, clones the native pointer for the call, and lowers the counter afterwards. The
 * registered cleaner frees the handle once destroy has run and the counter falls to zero. A
 * compare-and-set on the destroyed flag means only the first destroy lowers the counter.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

open class ForeignPersisterImpl :
    Disposable,
    ForeignPersister {
    @Volatile private var wasDestroyedVolatile: Int = 0
    /**
     * Starts at 1 for the object's own reference. destroy removes that reference, so calls still
     * in progress keep the handle alive until they finish.
     */
    @Volatile private var callCounterVolatile: Long = 1
    private val lock = ReentrantLock()

    val pointer: Pointer?

    val cleanable: UniffiCleaner.Cleanable

    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * With a null pointer, the registered destroyer has nothing to free.
     */
    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    private fun <T> synchronized(block: () -> T): T {
        lock.withLock {
            return block.invoke()
        }
    }

    override fun destroy() {
        if (wasDestroyedVolatileFU.compareAndSet(this, 0, 1)) {
            // While a call is running, the counter is still above zero here, and that call's
            // finally block triggers the clean instead.
            if (callCounterVolatileFU.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    override fun close() {
        synchronized {
            destroy()
        }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        var c: Long
        // Retries until the increment lands: 0 means already destroyed, and MAX_VALUE would
        // overflow on c + 1.
        do {
            c = callCounterVolatileFU.get(this)
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (!callCounterVolatileFU.compareAndSet(this, c, c + 1))
        try {
            return block(uniffiClonePointer())
        } finally {
            // The last finisher after destroy, for example when the counter goes from 1 to 0,
            // frees the handle.
            if (callCounterVolatileFU.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_lwk_fn_clone_foreignpersister(pointer!!, status)
        }!!
    }



    /**
     * Native errors go through LwkExceptionErrorHandler, and the lifted result is null when no
     * update comes back.
     */
    override fun `get`(`index`: kotlin.ULong): Update? {
        return FfiConverterOptionalTypeUpdate.lift(
        callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler)
        { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_foreignpersister_get(
        it,
        FfiConverterULong.lower(`index`), _status)
}
    }
    )
    }


    override fun `push`(`update`: Update) {
        callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler)
        { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_foreignpersister_push(
        it,
        FfiConverterTypeUpdate.lower(`update`), _status)
}
    }
    }






    companion object {
        // The updaters find the volatile fields by their names.
        private val wasDestroyedVolatileFU =
            AtomicIntegerFieldUpdater.newUpdater(ForeignPersisterImpl::class.java, "wasDestroyedVolatile")
        private val callCounterVolatileFU =
            AtomicLongFieldUpdater.newUpdater(ForeignPersisterImpl::class.java, "callCounterVolatile")
    }
    class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            // A null pointer skips the native free call.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_free_foreignpersister(ptr, status)
                }
            }
        }
    }
}
