/*
 * Wraps a native Amp2 object behind a pointer and counts live uses, so the native side is freed
 * only once nothing needs it. The counter starts at 1 for the owner. Each call through
 * callWithPointer raises it, passes a cloned pointer to the native function, and lowers it
 * afterwards. destroy or close drops the owner's share, and whichever decrement reaches zero runs
 * the registered cleaner, which frees the pointer. The public methods lower their Kotlin
 * arguments, call the native function and lift the result back.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

open class Amp2 : Disposable, Amp2Interface {
    val pointer: Pointer?

    val cleanable: UniffiCleaner.Cleanable

    /**
     * Flips from 0 to 1 at most once, so repeated destroy calls release the owner's share only a
     * single time.
     */
    @Volatile
    private var wasDestroyed: Int = 0
    private val lock = ReentrantLock()
    /**
     * Starts at 1 for the owner's reference; zero means the native object has been released and no
     * new call may start.
     */
    @Volatile
    private var callCounter = 1L


    override fun destroy() {
        val isNotDestroyedAlready = wasDestroyedUpdater.compareAndSet(this, 0, 1)
        if (isNotDestroyedAlready) {
            // Example: with one call running the counter is 2; destroy lowers it to 1, and that
            // call's finally block takes it to 0 and cleans.
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    override fun close() {
        synchronized { this.destroy() }
    }

    private fun <R> synchronized(block: () -> R): R {
        lock.withLock {
            return block()
        }
    }

    // Bumps the call counter so the native object stays alive while the block runs.
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Retries the compare-and-set until it raises the counter from the value just read,
        // refusing once the counter is zero or at its maximum.
        do {
            val c = callCounter
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (!callCounterUpdater.compareAndSet(this, c, c + 1))
        try {
            return block(uniffiClonePointer())
        } finally {
            // Releasing in finally keeps the count balanced even when the block throws.
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_lwk_fn_clone_amp2(pointer!!, status)
        }!!
    }

    internal constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * Builds an instance with no native object, so its destroyer has nothing to free.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall() { status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_free_amp2(ptr, status)
                }
            }
        }
    }

    companion object {
        /**
         * Field updaters give atomic operations on the volatile fields without a separate atomic
         * object per instance.
         */
        private val wasDestroyedUpdater = 
            AtomicIntegerFieldUpdater.newUpdater(Amp2::class.java, "wasDestroyed")
        private val callCounterUpdater = 
            AtomicLongFieldUpdater.newUpdater(Amp2::class.java, "callCounter")

        fun newTestnet(): Amp2 {
            return FfiConverterTypeAmp2.lift(
            uniffiRustCall() { _status ->
            UniffiLib.INSTANCE.uniffi_lwk_fn_constructor_amp2_new_testnet( _status)
        }
        )
        }
    }

        /**
         * Native errors reported through the status go to LwkExceptionErrorHandler; otherwise the
         * returned Pset is lifted from its native form.
         */
        override fun cosign(pset: Pset): Pset {
        return FfiConverterTypePset.lift(
    callWithPointer {
    uniffiRustCallWithError(
        LwkExceptionErrorHandler,
        { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_amp2_cosign(it, 
        FfiConverterTypePset.lower(pset), _status)
}
    )
    }
    )
    }
    

        override fun descriptorFromStr(keyoriginXpub: String): Amp2Descriptor {
        return FfiConverterTypeAmp2Descriptor.lift(
    callWithPointer {
    uniffiRustCallWithError(
        LwkExceptionErrorHandler,
        { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_amp2_descriptor_from_str(it, 
        FfiConverterString.lower(keyoriginXpub), _status)
}
    )
    }
    )
    }
    

        override fun registerWallet(desc: Amp2Descriptor): String {
        return FfiConverterString.lift(
    callWithPointer {
    uniffiRustCallWithError(
        LwkExceptionErrorHandler,
        { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_amp2_register_wallet(it, 
        FfiConverterTypeAmp2Descriptor.lower(desc), _status)
}
    )
    }
    )
    }
}
