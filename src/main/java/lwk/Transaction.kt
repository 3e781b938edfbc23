/*
 * Represents a native transaction handle built from a hex string and offers its txid and display
 * text. The hex constructor calls the native constructor, which can fail with LwkException. It
 * then hands the non-null handle to the pointer constructor, so cleaner registration happens in
 * one place. Every query enters callWithPointer, which keeps a count of in-flight calls. Destroy
 * or close subtracts the starting count of 1, and the final decrement to 0 triggers
 * cleanable.clean() and the native free.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock

open class Transaction: Disposable, TransactionInterface {

    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        // Passing null to the destroyer makes cleanup a no-op for this form.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /**
     * A null handle from the native constructor fails at !! before the pointer constructor runs.
     */
    @Throws(LwkException::class)
    constructor(`hex`: String) :
        this(
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.INSTANCE.uniffi_lwk_fn_constructor_transaction_new(
                    FfiConverterString.lower(`hex`),
                    _status)
            }!!
        )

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

    override fun destroy() {
        // Only the caller that flips wasDestroyed from 0 to 1 decrements, so the starting count is
        // removed once.
        if (wasDestroyedUpdater.compareAndSet(this, 0, 1)) {
            // When no call is in flight, the count goes from 1 to 0 here and the handle is freed
            // at once.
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

    internal inline fun <U> callWithPointer(block: (pointer: Pointer) -> U): U {
        do {
            val c = callCounterUpdater.get(this)
            // A count of 0 marks a released handle, so the call is refused with
            // IllegalStateException.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (!callCounterUpdater.compareAndSet(this, c, c + 1L))
        try {
            return block(uniffiClonePointer())
        } finally {
            // This decrement frees the handle when destroy ran during the block.
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { _status ->
            UniffiLib.INSTANCE.uniffi_lwk_fn_clone_transaction(
                pointer!!,
                _status)
        }!!
    }

    /**
     * Lifts the native result through FfiConverterTypeTxid into a Txid object.
     */
    override fun `txid`(): Txid {
        return FfiConverterTypeTxid.lift(
            callWithPointer {
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_method_transaction_txid(
                        it,
                        _status)
                }
            }
        )
    }

    override fun toString(): String {
        return FfiConverterString.lift(
            callWithPointer {
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_method_transaction_uniffi_trait_display(
                        it,
                        _status)
                }
            }
        )
    }

    class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            if (pointer != null) {
                uniffiRustCall() { status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_free_transaction(pointer, status)
                }
            }
        }
    }

    companion object {
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(Transaction::class.java, "wasDestroyed")
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(Transaction::class.java, "callCounter")
    }
}
