package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock

/**
 * A reverse swap: an invoice whose payment lands in the wallet.
 */
open class InvoiceResponse: Disposable, InvoiceResponseInterface {

    /**
     * The cleaner frees the native object once this wrapper becomes unreachable, even if close or
     * destroy is never called.
     */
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
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /**
     * This is null only for NoPointer instances, so any method call on them fails at pointer!!.
     */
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
     * The compareAndSet drops the object's own count of 1 only once, even if destroy is called
     * repeatedly. The native free waits until in-flight calls finish.
     */
    override fun destroy() {
        if (wasDestroyedUpdater.compareAndSet(this, 0, 1)) {
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    override fun close() {
        synchronized {
            destroy()
        }
    }

    @Volatile
    private var wasDestroyed = 0
    @Volatile
    private var callCounter = 1L

    /**
     * Holding a count for the whole block keeps the native object alive if destroy runs meanwhile.
     * Zero means it is already freed.
     */
    internal inline fun <U> callWithPointer(block: (pointer: Pointer) -> U): U {
        do {
            val c = callCounterUpdater.get(this)
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Refuses to increment past Long.MAX_VALUE rather than wrap round to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (!callCounterUpdater.compareAndSet(this, c, c + 1L))
        try {
            // The block receives a fresh clone from uniffiClonePointer, never the stored pointer
            // itself.
            return block(uniffiClonePointer())
        } finally {
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { _status ->
            UniffiLib.INSTANCE.uniffi_lwk_fn_clone_invoiceresponse(
                pointer!!,
                _status)
        }!!
    }

    /**
     * Move the swap on by what has been paid.
     */
    @Throws(LwkException::class)
    override fun `advance`(): PaymentState {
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

    /**
     * Wait for the swap to end; true on success.
     */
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

    /**
     * Data that restoreInvoice accepts.
     */
    @Throws(LwkException::class)
    override fun `serialize`(): String {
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

    /**
     * A null pointer (a NoPointer instance) makes destroy do nothing.
     */
    class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            if (pointer != null) {
                uniffiRustCall() { status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_free_invoiceresponse(pointer, status)
                }
            }
        }
    }

    companion object {
        // Lock-free updaters for the destroyed flag and the call counter.
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(InvoiceResponse::class.java, "wasDestroyed")
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(InvoiceResponse::class.java, "callCounter")
    }
}
