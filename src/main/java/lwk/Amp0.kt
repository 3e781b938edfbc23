/*
 * Wraps a native AMP0 object created from a network, username, password and ampId. It signs an
 * Amp0Pset into a Transaction and returns a WolletDescriptor. Both methods borrow the handle
 * through callWithPointer and report native errors as LwkException via LwkExceptionErrorHandler.
 * Lifetime follows the shared counting scheme: callCounter starts at 1, and destroy gives up that
 * initial share.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock

open class Amp0: Disposable, Amp0Interface {

    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /**
     * All four inputs are lowered before one native call, and a native failure becomes
     * LwkException, so no Kotlin object is created on error.
     */
    @Throws(LwkException::class)
    constructor(`network`: Network, `username`: String, `password`: String, `ampId`: String) :
        this(
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.INSTANCE.uniffi_lwk_fn_constructor_amp0_new(
                    FfiConverterTypeNetwork.lower(`network`),
                    FfiConverterString.lower(`username`),
                    FfiConverterString.lower(`password`),
                    FfiConverterString.lower(`ampId`),
                    _status)
            }!!
        )

    val pointer: Pointer?
    val cleanable: UniffiCleaner.Cleanable

    private val lock = ReentrantLock()

    /**
     * Local helper shadowing Kotlin's synchronized; only close uses it, serializing close calls on
     * this object's lock, while destroy itself relies on the atomic updaters.
     */
    private fun <T> synchronized(block: () -> T): T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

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

    internal inline fun <U> callWithPointer(block: (pointer: Pointer) -> U): U {
        do {
            val c = callCounterUpdater.get(this)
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
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    /**
     * Returns a new native handle for each borrow, so methods never receive the stored pointer
     * itself; the stored pointer is asserted non-null here.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { _status ->
            UniffiLib.INSTANCE.uniffi_lwk_fn_clone_amp0(
                pointer!!,
                _status)
        }!!
    }

    /**
     * The pset is lowered into the call and the result lifted as a Transaction; errors raise
     * LwkException instead of returning null.
     */
    @Throws(LwkException::class)
    override fun `sign`(`pset`: Amp0Pset): Transaction {
        return FfiConverterTypeTransaction.lift(
            callWithPointer {
                uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_method_amp0_sign(
                        it,
                        FfiConverterTypeAmp0Pset.lower(`pset`),
                        _status)
                }
            }
        )
    }

    /**
     * Fails with LwkException when the native side cannot produce the descriptor.
     */
    @Throws(LwkException::class)
    override fun `wolletDescriptor`(): WolletDescriptor {
        return FfiConverterTypeWolletDescriptor.lift(
            callWithPointer {
                uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_method_amp0_wollet_descriptor(
                        it,
                        _status)
                }
            }
        )
    }

    /**
     * Holds just the raw pointer, not the Amp0 instance, so the cleaner action keeps no reference
     * to its owner; a null pointer makes destroy a no-op.
     */
    class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            if (pointer != null) {
                uniffiRustCall() { status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_free_amp0(pointer, status)
                }
            }
        }
    }

    companion object {
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(Amp0::class.java, "wasDestroyed")
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(Amp0::class.java, "callCounter")
    }
}
