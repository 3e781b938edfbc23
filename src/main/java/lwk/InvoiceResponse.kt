/*
 * Wraps a native object by pointer and exposes its queries, each run inside callWithPointer so
 * cleanup is not reached mid-call. callWithPointer passes the result of uniffiClonePointer to a
 * native method call wrapped by uniffiRustCallWithError, which routes failures through
 * LwkExceptionErrorHandler; the raw result is then lifted by a type converter. Lifetime follows a
 * counter: 1 for the object, plus one per active call, with destroy or close removing the object's
 * share and the last decrement running cleanable.clean().
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock

open class InvoiceResponse: Disposable, InvoiceResponseInterface {

    /**
     * Stores the given pointer and registers an UniffiPointerDestroyer for it with
     * UniffiLib.CLEANER.
     */
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    val pointer: Pointer?
    val cleanable: UniffiCleaner.Cleanable

    private val lock = ReentrantLock()

    private fun <T> synchronized(block: () -> T): T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

    /**
     * Drops the object's share of the counter; cleans at once if no call is running.
     */
    override fun destroy() {
        if (wasDestroyedUpdater.compareAndSet(this, 0, 1)) {
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    /**
     * Takes the lock only around destroy; destroy itself is made idempotent by the compareAndSet
     * on wasDestroyed.
     */
    override fun close() {
        synchronized {
            destroy()
        }
    }

    @Volatile
    private var wasDestroyed = 0
    /**
     * Starts at 1, the object's own share, which destroy removes.
     */
    @Volatile
    private var callCounter = 1L

    internal inline fun <U> callWithPointer(block: (pointer: Pointer) -> U): U {
        do {
            val c = callCounterUpdater.get(this)
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Refuses to increment past Long.MAX_VALUE so the counter cannot wrap.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (!callCounterUpdater.compareAndSet(this, c, c + 1L))
        try {
            // The finally undoes the increment even when block throws, and cleans if destroy
            // already ran and this was the last call.
            return block(uniffiClonePointer())
        } finally {
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    /**
     * Calls the native clone function on the stored pointer; on an object built with NoPointer,
     * pointer!! throws NullPointerException.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { _status ->
            UniffiLib.INSTANCE.uniffi_lwk_fn_clone_invoiceresponse(
                pointer!!,
                _status)
        }!!
    }

    @Throws(LwkException::class)
    override fun `advance`(): PaymentState {
        // Native failures surface as LwkException; the result is converted to a PaymentState by
        // FfiConverterTypePaymentState.
        return FfiConverterTypePaymentState.lift(
            callWithPointer {
                uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_method_invoiceresponse_advance(
                        it,
                        _status)
                }
            }
        )
    }

    @Throws(LwkException::class)
    override fun `bolt11Invoice`(): Bolt11Invoice {
        // Converted with FfiConverterTypeBolt11Invoice into a Bolt11Invoice.
        return FfiConverterTypeBolt11Invoice.lift(
            callWithPointer {
                uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_method_invoiceresponse_bolt11_invoice(
                        it,
                        _status)
                }
            }
        )
    }

    @Throws(LwkException::class)
    override fun `boltzFee`(): ULong? {
        // Lifted by FfiConverterOptionalULong, so the native side may report no value as null.
        return FfiConverterOptionalULong.lift(
            callWithPointer {
                uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_method_invoiceresponse_boltz_fee(
                        it,
                        _status)
                }
            }
        )
    }

    @Throws(LwkException::class)
    override fun `completePay`(): Boolean {
        return FfiConverterBoolean.lift(
            callWithPointer {
                uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_method_invoiceresponse_complete_pay(
                        it,
                        _status)
                }
            }
        )
    }

    @Throws(LwkException::class)
    override fun `fee`(): ULong? {
        // Like boltzFee, a missing fee comes back as null.
        return FfiConverterOptionalULong.lift(
            callWithPointer {
                uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_method_invoiceresponse_fee(
                        it,
                        _status)
                }
            }
        )
    }

    @Throws(LwkException::class)
    override fun `serialize`(): String {
        // The native string is lifted with FfiConverterString; a failure throws LwkException
        // before any lifting.
        return FfiConverterString.lift(
            callWithPointer {
                uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_method_invoiceresponse_serialize(
                        it,
                        _status)
                }
            }
        )
    }

    @Throws(LwkException::class)
    override fun `swapId`(): String {
        return FfiConverterString.lift(
            callWithPointer {
                uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_method_invoiceresponse_swap_id(
                        it,
                        _status)
                }
            }
        )
    }

    class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            // Skips the native free for objects built with NoPointer.
            if (pointer != null) {
                uniffiRustCall() { status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_free_invoiceresponse(pointer, status)
                }
            }
        }
    }

    companion object {
        /**
         * Both updaters name the volatile fields as strings, so those fields must keep their names
         * and types.
         */
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(InvoiceResponse::class.java, "wasDestroyed")
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(InvoiceResponse::class.java, "callCounter")
    }
}
