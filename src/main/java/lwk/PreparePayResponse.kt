package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

open class PreparePayResponse : Disposable, PreparePayResponseInterface {
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        // With a null pointer the destroyer does nothing, and uniffiClonePointer() fails on the
        // null check, so every method call throws.
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    val pointer: Pointer?
    val cleanable: UniffiCleaner.Cleanable

    /**
     * Makes a second destroy() or close() do nothing, so the initial count is taken away only
     * once.
     */
    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Starts at 1 for the reference held by the object itself; destroy() gives it up, and the
     * pointer is freed only when the count reaches 0, after every in-flight call has finished.
     */
    private val callCounter: AtomicLong = AtomicLong(1)

    private val lock = ReentrantLock()

    private fun <T> synchronized(block: () -> T): T =
        lock.withLock(block)

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Runs the destroyer now; if calls are still running, freeing waits for the last
                // one to decrement.
                cleanable.clean()
            }
        }
    }

    override fun close() {
        // Takes the lock around destroy(), though destroy() itself relies only on the atomic flag
        // and counter.
        synchronized {
            this.destroy()
        }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // A count of 0 means the pointer has been freed; bumping it back up would let a call
            // run on freed memory.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Stops the increment from wrapping to a negative count, which would break the zero
            // check.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // Each call receives a fresh clone rather than the stored pointer.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // If destroy() ran while this call was in flight, this final decrement is what
                // frees the pointer.
                cleanable.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let {
                uniffiRustCall() { status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_free_preparepayresponse(pointer, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_lwk_fn_clone_preparepayresponse(pointer!!, status)
        }!!
    }

    
    override fun `advance`(): PaymentState {
        return FfiConverterTypePaymentState.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
        UniffiLib.INSTANCE.uniffi_lwk_fn_method_preparepayresponse_advance(
            it, status)
}
    }
    )
    }
    
    
    override fun `boltzFee`(): ULong? {
        // Null means there is no fee value to report.
        return FfiConverterOptionalULong.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
        UniffiLib.INSTANCE.uniffi_lwk_fn_method_preparepayresponse_boltz_fee(
            it, status)
}
    }
    )
    }
    
    
    override fun `completePay`(): kotlin.Boolean {
        return FfiConverterBoolean.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
        UniffiLib.INSTANCE.uniffi_lwk_fn_method_preparepayresponse_complete_pay(
            it, status)
}
    }
    )
    }
    
    
    override fun `fee`(): ULong? {
        return FfiConverterOptionalULong.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
        UniffiLib.INSTANCE.uniffi_lwk_fn_method_preparepayresponse_fee(
            it, status)
}
    }
    )
    }
    
    
    override fun `serialize`(): kotlin.String {
        return FfiConverterString.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
        UniffiLib.INSTANCE.uniffi_lwk_fn_method_preparepayresponse_serialize(
            it, status)
}
    }
    )
    }
    
    
    override fun `swapId`(): kotlin.String {
        return FfiConverterString.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
        UniffiLib.INSTANCE.uniffi_lwk_fn_method_preparepayresponse_swap_id(
            it, status)
}
    }
    )
    }
    
    
    override fun `uri`(): kotlin.String {
        return FfiConverterString.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
        UniffiLib.INSTANCE.uniffi_lwk_fn_method_preparepayresponse_uri(
            it, status)
}
    }
    )
    }
    
    
    override fun `uriAddress`(): Address {
        return FfiConverterTypeAddress.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
        UniffiLib.INSTANCE.uniffi_lwk_fn_method_preparepayresponse_uri_address(
            it, status)
}
    }
    )
    }
    
    
    override fun `uriAmount`(): ULong {
        return FfiConverterULong.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
        UniffiLib.INSTANCE.uniffi_lwk_fn_method_preparepayresponse_uri_amount(
            it, status)
}
    }
    )
    }

    companion object
}
