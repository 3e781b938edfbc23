/*
 * Holds a native Liquidex proposal handle. It can be built from a string or a Pset and turned into
 * a ValidatedLiquidexProposal by insecureValidate. Construction and validation go through
 * LwkExceptionErrorHandler, so native failures reach Kotlin as LwkException. Each instance call
 * runs inside callWithPointer, which bumps callCounter, gives the native method the pointer from
 * the clone function, and drops the count in finally. The object starts at a count of 1 owned by
 * the caller. Destroy or close removes it, and whichever decrement lands on 0 calls
 * cleanable.clean() to free the native handle.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock

open class UnvalidatedLiquidexProposal: Disposable, UnvalidatedLiquidexProposalInterface {

    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        // With no handle, the registered destroyer skips the native free.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /**
     * Passes s to the native constructor. A null handle fails at !!, and errors come back as
     * LwkException.
     */
    @Throws(LwkException::class)
    constructor(`s`: String) :
        this(
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.INSTANCE.uniffi_lwk_fn_constructor_unvalidatedliquidexproposal_new(
                    FfiConverterString.lower(`s`),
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
        // Flipping wasDestroyed from 0 to 1 happens once, so repeat calls never remove a second
        // count.
        if (wasDestroyedUpdater.compareAndSet(this, 0, 1)) {
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    override fun close() {
        // The instance lock serializes close calls; the atomics alone already keep destroy from
        // acting twice.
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
                // Rejects the call when one more increment would overflow the Long counter.
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (!callCounterUpdater.compareAndSet(this, c, c + 1L))
        try {
            return block(uniffiClonePointer())
        } finally {
            // A destroy during the block leaves this decrement to reach 0 and release the handle.
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { _status ->
            UniffiLib.INSTANCE.uniffi_lwk_fn_clone_unvalidatedliquidexproposal(
                pointer!!,
                _status)
        }!!
    }

    /**
     * Lifts the native result into a ValidatedLiquidexProposal. This object's counter returns to
     * its prior value afterwards.
     */
    @Throws(LwkException::class)
    override fun `insecureValidate`(): ValidatedLiquidexProposal {
        return FfiConverterTypeValidatedLiquidexProposal.lift(
            callWithPointer {
                uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_method_unvalidatedliquidexproposal_insecure_validate(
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
                    UniffiLib.INSTANCE.uniffi_lwk_fn_method_unvalidatedliquidexproposal_uniffi_trait_display(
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
                    UniffiLib.INSTANCE.uniffi_lwk_fn_free_unvalidatedliquidexproposal(pointer, status)
                }
            }
        }
    }

    companion object {
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(UnvalidatedLiquidexProposal::class.java, "wasDestroyed")
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(UnvalidatedLiquidexProposal::class.java, "callCounter")

        /**
         * Builds a proposal from a Pset lowered by FfiConverterTypePset, wrapping the handle via
         * FfiConverterTypeUnvalidatedLiquidexProposal.
         */
        @Throws(LwkException::class)
        fun `fromPset`(`pset`: Pset): UnvalidatedLiquidexProposal {
            return FfiConverterTypeUnvalidatedLiquidexProposal.lift(
                uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_constructor_unvalidatedliquidexproposal_from_pset(
                        FfiConverterTypePset.lower(`pset`),
                        _status)
                }
            )
        }
    }
}
