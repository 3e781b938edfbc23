/*
 * Wraps a native test environment handle and forwards each query or action to the native library:
 * node URLs, block generation, chain height, new addresses, asset issuance and sending. Every
 * instance method runs through callWithPointer, which raises callCounter, hands the native call a
 * cloned pointer and lowers the counter afterwards. destroy drops the counter's initial 1 only
 * once, and whichever decrement reaches zero runs cleanable.clean(), the cleanup registered with
 * UniffiLib.CLEANER for this handle. Once the counter is zero, further calls throw
 * IllegalStateException.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock

open class LwkTestEnv: Disposable, LwkTestEnvInterface {

    /**
     * Adopts a pointer already obtained from the native side and registers a
     * UniffiPointerDestroyer for it, so the handle is released through cleanable when the count
     * reaches zero.
     */
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * Builds an instance with no native handle; its destroyer holds null and frees nothing, and
     * any method call fails at pointer!! in uniffiClonePointer with a NullPointerException.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /**
     * Asks the native library for a new environment; an error status becomes LwkException through
     * LwkExceptionErrorHandler, and a null result throws NullPointerException at !! before the
     * pointer constructor runs.
     */
    @Throws(LwkException::class)
    constructor() :
        this(
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.INSTANCE.uniffi_lwk_fn_constructor_lwktestenv_new(
                    _status)
            }!!
        )

    val pointer: Pointer?
    val cleanable: UniffiCleaner.Cleanable

    /**
     * Used only by close; method calls coordinate through the atomic counter, not this lock.
     */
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
     * The compareAndSet from 0 to 1 lets only the first destroy remove the owner's count, so a
     * second destroy or close cannot lower the counter twice.
     */
    override fun destroy() {
        if (wasDestroyedUpdater.compareAndSet(this, 0, 1)) {
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    /**
     * Runs destroy while holding lock, so concurrent close calls take turns; destroy's
     * compareAndSet still decides which one counts.
     */
    override fun close() {
        synchronized {
            destroy()
        }
    }

    /**
     * 0 while alive, 1 after the first destroy; changed only through wasDestroyedUpdater.
     */
    @Volatile
    private var wasDestroyed = 0
    /**
     * Starts at 1 for the owner's reference and gains 1 per running call. Example: one call in
     * flight makes it 2, destroy during that call makes it 1, and the call's finally block brings
     * it to 0 and cleans.
     */
    @Volatile
    private var callCounter = 1L

    /**
     * The loop re-reads and retries when another thread changed the count between get and
     * compareAndSet. A count of 0 means the handle was already cleaned; Long.MAX_VALUE is refused
     * so that c + 1 cannot overflow.
     */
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
        // block receives a fresh clone of the handle, not the stored pointer; the finally block
        // undoes the increment even when block throws.
        try {
            return block(uniffiClonePointer())
        } finally {
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    /**
     * Asks the native side to clone the stored handle; throws NullPointerException for an instance
     * built with NoPointer.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { _status ->
            UniffiLib.INSTANCE.uniffi_lwk_fn_clone_lwktestenv(
                pointer!!,
                _status)
        }!!
    }

    /**
     * Goes through uniffiRustCall without LwkExceptionErrorHandler, so it declares no
     * LwkException; the raw result is lifted into a String.
     */
    override fun `electrumUrl`(): String {
        return FfiConverterString.lift(
            callWithPointer {
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_method_lwktestenv_electrum_url(
                        it,
                        _status)
                }
            }
        )
    }

    override fun `esploraUrl`(): String {
        return FfiConverterString.lift(
            callWithPointer {
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_method_lwktestenv_esplora_url(
                        it,
                        _status)
                }
            }
        )
    }

    /**
     * blocks is lowered with FfiConverterUInt and the native call returns nothing to lift.
     */
    override fun `generate`(`blocks`: UInt) {
        callWithPointer {
            uniffiRustCall() { _status ->
                UniffiLib.INSTANCE.uniffi_lwk_fn_method_lwktestenv_generate(
                    it,
                    FfiConverterUInt.lower(`blocks`),
                    _status)
            }
        }
    }

    /**
     * The native result is lifted into an Address with FfiConverterTypeAddress.
     */
    override fun `getNewAddress`(): Address {
        return FfiConverterTypeAddress.lift(
            callWithPointer {
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_method_lwktestenv_get_new_address(
                        it,
                        _status)
                }
            }
        )
    }

    /**
     * The native result is lifted into a ULong with FfiConverterULong.
     */
    override fun `height`(): ULong {
        return FfiConverterULong.lift(
            callWithPointer {
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_method_lwktestenv_height(
                        it,
                        _status)
                }
            }
        )
    }

    /**
     * satoshi is lowered as a ULong; an error status becomes LwkException, and the returned String
     * comes through FfiConverterString.
     */
    @Throws(LwkException::class)
    override fun `issueAsset`(`satoshi`: ULong): String {
        return FfiConverterString.lift(
            callWithPointer {
                uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_method_lwktestenv_issue_asset(
                        it,
                        FfiConverterULong.lower(`satoshi`),
                        _status)
                }
            }
        )
    }

    /**
     * asset may be null and is lowered with FfiConverterOptionalString; the result is lifted into
     * a Txid, and an error status becomes LwkException.
     */
    @Throws(LwkException::class)
    override fun `sendToAddress`(`address`: Address, `satoshi`: ULong, `asset`: String?): Txid {
        return FfiConverterTypeTxid.lift(
            callWithPointer {
                uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_method_lwktestenv_send_to_address(
                        it,
                        FfiConverterTypeAddress.lower(`address`),
                        FfiConverterULong.lower(`satoshi`),
                        FfiConverterOptionalString.lower(`asset`),
                        _status)
                }
            }
        )
    }

    override fun `waterfallsUrl`(): String {
        return FfiConverterString.lift(
            callWithPointer {
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_method_lwktestenv_waterfalls_url(
                        it,
                        _status)
                }
            }
        )
    }

    /**
     * Holds the raw handle for the cleaner; with a null pointer destroy skips the native free,
     * which is the NoPointer case.
     */
    class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            if (pointer != null) {
                uniffiRustCall() { status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_free_lwktestenv(pointer, status)
                }
            }
        }
    }

    companion object {
        /**
         * The updaters find the volatile fields by name, so renaming wasDestroyed or callCounter
         * makes newUpdater fail when the companion is initialized.
         */
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(LwkTestEnv::class.java, "wasDestroyed")
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(LwkTestEnv::class.java, "callCounter")
    }
}
