/*
 * Wraps a native AMP0 logged-in session handle and forwards each method to a native function.
 * Arguments are lowered and results lifted through FfiConverter objects, and native errors go
 * through LwkExceptionErrorHandler. callCounter starts at 1 for the object's own reference. Each
 * call raises the count while it runs, and destroy drops the initial reference once. The handle is
 * cleaned when the count reaches zero, after destroy and after the last running call, whichever
 * ends later.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

open class Amp0LoggedIn : Disposable, Amp0LoggedInInterface {

    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * The pointer stays null here, so the destroyer frees nothing.
     */
    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    val pointer: Pointer?
    // 0 while alive, 1 once destroy() has run
    @Volatile
    private var wasDestroyed: Int = 0
    /**
     * Starts at 1 for the reference that destroy releases.
     */
    @Volatile
    private var callCounter: Long = 1

    private val lock = ReentrantLock()

    val cleanable: UniffiCleaner.Cleanable

    private fun <T> synchronized(block: () -> T) = lock.withLock(block)

    companion object {
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(
            Amp0LoggedIn::class.java,
            "wasDestroyed"
        )
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(
            Amp0LoggedIn::class.java,
            "callCounter"
        )
    }

    override fun destroy() {
        // The compare-and-set means repeated or concurrent destroy calls release the initial
        // reference only once.
        if (wasDestroyedUpdater.compareAndSet(this, 0, 1)) {
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    override fun close() = synchronized { destroy() }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        do {
            // This loop increments only from a nonzero, non-maximum count. It retries if another
            // thread changed the count between the read and the set.
            val c = callCounterUpdater.get(this)
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! callCounterUpdater.compareAndSet(this, c, c + 1L))
        try {
            // The block receives a cloned pointer, not the stored one.
            return block(this.uniffiClonePointer())
        } finally {
            // This runs even if the block throws. If destroy ran during the call, this final
            // decrement reaches zero and cleans the handle.
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        // For an instance built from NoPointer, pointer!! throws NullPointerException.
        return uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_lwk_fn_clone_amp0loggedin(pointer!!, status)
}
    }

    /**
     * This `pointer` parameter shadows the property and is passed to the native call as a lowered
     * UInt.
     */
    override fun `createAmp0Account`(`pointer`: kotlin.UInt, `accountXpub`: kotlin.String): kotlin.String {
        return FfiConverterString.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
        UniffiLib.INSTANCE.uniffi_lwk_fn_method_amp0loggedin_create_amp0_account(it,
        FfiConverterUInt.lower(`pointer`),
        FfiConverterString.lower(`accountXpub`),
        status)
}
})
    }

    /**
     * The native return value is passed back without any lift.
     */
    override fun `createWatchOnly`(`username`: kotlin.String, `password`: kotlin.String)
        = 
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { status -> 
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_amp0loggedin_create_watch_only(it,
        FfiConverterString.lower(`username`),FfiConverterString.lower(`password`),
        status)
}
}
        

    /**
     * Get AMP IDs of available AMP0 subaccount
     */
    override fun `getAmpIds`(): List<kotlin.String> {
        return FfiConverterSequenceString.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
        UniffiLib.INSTANCE.uniffi_lwk_fn_method_amp0loggedin_get_amp_ids(it,
        status)
}
})
    }

    override fun `nextAccount`(): kotlin.UInt {
        return FfiConverterUInt.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
        UniffiLib.INSTANCE.uniffi_lwk_fn_method_amp0loggedin_next_account(it,
        status)
}
})
    }

    class UniffiPointerDestroyer(
        private val pointer: Pointer?
    ) : Disposable {
        override fun destroy() {
            // The pointer is null only for the NoPointer constructor.
            if (pointer != null) {
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_free_amp0loggedin(pointer, status)
                }
            }
        }
    }
}
