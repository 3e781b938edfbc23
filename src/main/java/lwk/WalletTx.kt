package lwk

import com.sun.jna.Pointer
import java.util.concurrent.locks.ReentrantLock
import kotlinx.atomicfu.atomic

/**
 * Kotlin handle to a Rust WalletTx object. Call close or destroy to release it deterministically.
 */
open class WalletTx: Disposable, WalletTxInterface 
{
    constructor(pointer: Pointer) {
        this.pointer = pointer
        // The cleaner frees the Rust object if the wrapper becomes unreachable without destroy.
        // The destroyer holds only the pointer, so `this` stays collectable.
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
        // With a null pointer the destroyer skips the free call, so cleaning a fake object is
        // harmless.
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

    override fun destroy() {
        // Only allow a single call to this method.
        // TODO: maybe we should log a warning if called more than once?
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Frees now only if no call is in flight. Otherwise the last call's finally block
                // frees it. For example, the counter is 2 during one call, destroy drops it to 1,
                // and that call's exit drops it to 0 and frees.
                cleanable.clean()
            }
        }
    }

    override fun close() {
        // The compareAndSet in destroy already allows only one effective call. The lock
        // additionally serializes concurrent close calls.
        synchronized(this::destroy)
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.value
            // Zero means destroy already ran and no call holds the object, so the Rust object is
            // gone or being freed.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // Each call gets a fresh clone of the stored pointer, not the stored pointer itself.
            // For an object built with NoPointer, uniffiClonePointer throws at `pointer!!`, so no
            // method call can reach Rust.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Reaching zero here means destroy ran while this call was active, so this call
                // does the deferred free.
                cleanable.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall() { status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_free_wallettx(ptr, status)
                }
            }
        }
    }

    internal fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_lwk_fn_clone_wallettx(pointer!!, status)
        }
    }

    // Number of in-flight calls plus the initial reference; the Rust object is freed when it reaches zero.
    private val callCounter = atomic(1L)

    // Atomic flag for wasDestroyed, since it's an atomic read / conditional set operation.
    private val wasDestroyed = atomic(false)

    override fun `balance`(): Map<String, Long>
        = 
        callWithPointer {
    FfiConverterMapTypeAssetIdLong.lift(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_wallettx_balance( it, _status)
}
    )
    }
    
    override fun `fee`(): ULong
        = 
        callWithPointer {
    FfiConverterULong.lift(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_wallettx_fee( it, _status)
}
    )
    }
    
    override fun `height`(): UInt?
        = 
        callWithPointer {
    FfiConverterOptionalUInt.lift(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_wallettx_height( it, _status)
}
    )
    }
    
    override fun `inputs`(): List<WalletTxOut?>
        = 
        callWithPointer {
    FfiConverterSequenceOptionalTypeWalletTxOut.lift(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_wallettx_inputs( it, _status)
}
    )
    }
    
    override fun `outputs`(): List<WalletTxOut?>
        = 
        callWithPointer {
    FfiConverterSequenceOptionalTypeWalletTxOut.lift(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_wallettx_outputs( it, _status)
}
    )
    }
    
    override fun `timestamp`(): UInt?
        = 
        callWithPointer {
    FfiConverterOptionalUInt.lift(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_wallettx_timestamp( it, _status)
}
    )
    }
    
    override fun `tx`(): Transaction
        = 
        callWithPointer {
    FfiConverterTypeTransaction.lift(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_wallettx_tx( it, _status)
}
    )
    }
    
    override fun `txid`(): Txid
        = 
        callWithPointer {
    FfiConverterTypeTxid.lift(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_wallettx_txid( it, _status)
}
    )
    }
    
    override fun `type`(): String
        = 
        callWithPointer {
    FfiConverterString.lift(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_wallettx_type_( it, _status)
}
    )
    }
    
    override fun `unblindedUrl`(`explorerUrl`: String): String
        = 
        callWithPointer {
    FfiConverterString.lift(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_wallettx_unblinded_url( it,
        FfiConverterString.lower(`explorerUrl`),_status)
}
    )
    }
    
    companion object
}
