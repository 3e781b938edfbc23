package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock

/**
 * Class representing a mnemonic
 */
open class Mnemonic : Disposable, MnemonicInterface {

    val pointer: Pointer?
    val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Starts at 1 for the owner's reference. Each running call adds one, and the native pointer is
     * freed only when the count reaches 0.
     */
    private val callCounter: AtomicLong = AtomicLong(1)

    private val lock = ReentrantLock()

    constructor(pointer: Pointer) {
        this.pointer = pointer
        // The cleanable runs UniffiPointerDestroyer. destroy() and callWithPointer invoke clean()
        // when the count drops to 0.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    private fun <T> synchronized(block: () -> T): T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

    /**
     * Drops the creation reference once. If calls are still running, the last one to finish frees
     * the pointer instead.
     */
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    /**
     * Repeated close() calls do nothing, because destroy() only proceeds on its first
     * compareAndSet.
     */
    override fun close() {
        this.synchronized {
            this.destroy()
        }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // 0 means the creation reference was dropped and no call was in flight, so the pointer
            // has already been freed.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Refusing at Long.MAX_VALUE keeps c + 1 from wrapping to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_free_mnemonic(ptr, status)
                }
            }
        }
    }

    /**
     * pointer!! throws for an instance built with NoPointer, so such an instance cannot make
     * native calls.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_lwk_fn_clone_mnemonic(
                pointer!!, status)
        }
    }

    // Creates an instance without an underlying pointer.
    constructor(noPointer: NoPointer) {
        // With a null pointer the destroyer frees nothing, since it only acts on a non-null
        // pointer.
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(this.pointer))
    }
    

    /**
     * Construct from string
     */
    @Throws(LwkException::class)
    constructor(`s`: kotlin.String) :
        this(
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_constructor_mnemonic_new(
        FfiConverterString.lower(`s`),_status)
}!!)
        
    

    /**
     * Number of words
     */
    override fun `wordCount`(): kotlin.UByte {
            return FfiConverterUByte.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_mnemonic_word_count(
        it, _status)
}
    }
    )
    }
    
        override fun `toString`(): String {
            return FfiConverterString.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_mnemonic_uniffi_trait_display(
        it, _status)
}
    }
    )
    }
    
    companion object {
    

    /**
     * Construct from entropy
     */
    @Throws(LwkException::class)fun `fromEntropy`(`b`: kotlin.ByteArray): Mnemonic {
            return FfiConverterTypeMnemonic.lift(
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_constructor_mnemonic_from_entropy(
        FfiConverterByteArray.lower(`b`),_status)
}
    )
    }
        

    /**
     * Generate a valid random mnemonic.
     */
    @Throws(LwkException::class)fun `fromRandom`(`wordCount`: kotlin.UByte): Mnemonic {
            return FfiConverterTypeMnemonic.lift(
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_constructor_mnemonic_from_random(
        FfiConverterUByte.lower(`wordCount`),_status)
}
    )
    }
        
    
    }

}
