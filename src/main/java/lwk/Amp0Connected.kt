package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock

/**
 * A connection to the AMP0 server, before login.
 */
open class Amp0Connected: Disposable, Amp0ConnectedInterface {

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

    @Throws(LwkException::class)
    constructor(`network`: Network, `signerData`: Amp0SignerData) :
        this(
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.INSTANCE.uniffi_lwk_fn_constructor_amp0connected_new(
                    FfiConverterTypeNetwork.lower(`network`),
                    FfiConverterTypeAmp0SignerData.lower(`signerData`),
                    _status)
            }!!
        )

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
            UniffiLib.INSTANCE.uniffi_lwk_fn_clone_amp0connected(
                pointer!!,
                _status)
        }!!
    }

    /**
     * The challenge the signer signs to log in.
     */
    @Throws(LwkException::class)
    override fun `getChallenge`(): String {
        return FfiConverterString.lift(
            callWithPointer {
                uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_method_amp0connected_get_challenge(
                        it,
                        _status)
                }
            }
        )
    }

    @Throws(LwkException::class)
    override fun `login`(`sig`: String): Amp0LoggedIn {
        return FfiConverterTypeAmp0LoggedIn.lift(
            callWithPointer {
                uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_method_amp0connected_login(
                        it,
                        FfiConverterString.lower(`sig`),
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
                    UniffiLib.INSTANCE.uniffi_lwk_fn_free_amp0connected(pointer, status)
                }
            }
        }
    }

    companion object {
        // Lock-free updaters for the destroyed flag and the call counter.
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(Amp0Connected::class.java, "wasDestroyed")
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(Amp0Connected::class.java, "callCounter")
    }
}
