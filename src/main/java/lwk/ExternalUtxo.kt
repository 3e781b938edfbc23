package lwk

import com.sun.jna.Pointer
import kotlinx.atomicfu.atomic
import java.util.concurrent.locks.ReentrantLock

/**
 * Each instance holds one Rust object. callCounter starts at 1 for the instance's own reference,
 * and each in-flight call adds 1. The Rust object is freed only when the count reaches zero.
 */
public open class ExternalUtxo: Disposable, ExternalUtxoInterface {

    val pointer: Pointer?
    val cleanable: UniffiCleaner.Cleanable

    

    /**
     * @suppress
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
    constructor(`vout`: kotlin.UInt, `tx`: Transaction, `unblinded`: TxOutSecrets, `maxWeightToSatisfy`: kotlin.UInt, `isSegwit`: kotlin.Boolean) :
        this(
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_constructor_externalutxo_new(
        FfiConverterUInt.lower(`vout`),FfiConverterTypeTransaction.lower(`tx`),FfiConverterTypeTxOutSecrets.lower(`unblinded`),FfiConverterUInt.lower(`maxWeightToSatisfy`),FfiConverterBoolean.lower(`isSegwit`),_status)
}!!
    )

    /**
     * @suppress
     */
    override fun destroy() {
        // The flag lets only the first destroy or close drop the initial reference. Repeated calls
        // cannot push the counter below zero or free twice.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    override fun close() {
        // Only close takes the lock; destroy called directly runs without it.
        synchronized { this.destroy() }
    }

    private val wasDestroyed = atomic(false)
    private val callCounter = atomic(1L)

    private val lock = ReentrantLock()

    private fun <T> synchronized(block: () -> T): T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Take a reference so the Rust object stays alive during the call;
        // loop because `destroy` may race with us.
        var c: Long
        do {
            c = this.callCounter.value
            // A zero count means the Rust object was already freed, so no call may start.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        try {
            // The block gets the pointer returned by the clone call, not the stored field.
            return block(this.uniffiClonePointer())
        } finally {
            // Release the reference taken above
            if (this.callCounter.decrementAndGet() == 0L) {
                // If destroy ran during the call, the last caller out frees the object.
                cleanable.clean()
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        // On an instance built with NoPointer, pointer is null, so this throws before reaching
        // Rust.
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_lwk_fn_clone_externalutxo(pointer!!, status)
        }!!
    }

    class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            // A null pointer (the NoPointer case) has nothing to free.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_free_externalutxo(ptr, status)
                }
            }
        }
    }

    companion object

}
