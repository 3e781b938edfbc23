/*
 * Wraps a native network handle and exposes its properties and the objects built from it: default
 * Electrum and Esplora clients, a transaction builder, the mainnet flag, the policy asset and a
 * display string. Instances come from the companion factories or from a raw pointer. Each instance
 * method runs through callWithPointer, which counts in-flight calls and gives the native call a
 * cloned handle. destroy removes the owner's count once, and the decrement that reaches zero calls
 * cleanable.clean() to release the handle, after which calls throw IllegalStateException.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock

open class Network: Disposable, NetworkInterface {

    /**
     * Takes ownership of a native handle, as the factories do through
     * FfiConverterTypeNetwork.lift, and registers its destroyer with UniffiLib.CLEANER.
     */
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * Yields an instance whose destroyer frees nothing; any method call then fails with
     * NullPointerException at pointer!! in uniffiClonePointer.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    val pointer: Pointer?
    val cleanable: UniffiCleaner.Cleanable

    /**
     * Only close takes this lock; calls are tracked by callCounter instead.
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
     * Only the call that moves wasDestroyed from 0 to 1 removes the owner's count; later calls
     * return without touching callCounter.
     */
    override fun destroy() {
        if (wasDestroyedUpdater.compareAndSet(this, 0, 1)) {
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    /**
     * Serializes close calls on lock and delegates to destroy.
     */
    override fun close() {
        synchronized {
            destroy()
        }
    }

    /**
     * Set to 1 by the first destroy and never reset.
     */
    @Volatile
    private var wasDestroyed = 0
    /**
     * 1 means only the owner holds the handle; each active call adds 1, and 0 means the handle has
     * been cleaned.
     */
    @Volatile
    private var callCounter = 1L

    /**
     * Retries compareAndSet until it raises the count from an observed value. Throws
     * IllegalStateException at 0, when the handle is already cleaned, and at Long.MAX_VALUE, where
     * adding 1 would overflow.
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
        // The native call always gets a clone of the handle; the finally decrement also runs when
        // block throws, and cleans if destroy happened meanwhile.
        try {
            return block(uniffiClonePointer())
        } finally {
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    /**
     * Clones the stored handle on the native side; pointer!! throws when the instance was built
     * with NoPointer.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { _status ->
            UniffiLib.INSTANCE.uniffi_lwk_fn_clone_network(
                pointer!!,
                _status)
        }!!
    }

    /**
     * An error status from the native call becomes LwkException; the result is lifted into an
     * ElectrumClient.
     */
    @Throws(LwkException::class)
    override fun `defaultElectrumClient`(): ElectrumClient {
        return FfiConverterTypeElectrumClient.lift(
            callWithPointer {
                uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_method_network_default_electrum_client(
                        it,
                        _status)
                }
            }
        )
    }

    /**
     * Same pattern as defaultElectrumClient, lifting into an EsploraClient and mapping errors to
     * LwkException.
     */
    @Throws(LwkException::class)
    override fun `defaultEsploraClient`(): EsploraClient {
        return FfiConverterTypeEsploraClient.lift(
            callWithPointer {
                uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_method_network_default_esplora_client(
                        it,
                        _status)
                }
            }
        )
    }

    /**
     * Lifts the native result with FfiConverterBoolean.
     */
    override fun `isMainnet`(): Boolean {
        return FfiConverterBoolean.lift(
            callWithPointer {
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_method_network_is_mainnet(
                        it,
                        _status)
                }
            }
        )
    }

    /**
     * Lifts the native result into a String with FfiConverterString.
     */
    override fun `policyAsset`(): String {
        return FfiConverterString.lift(
            callWithPointer {
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_method_network_policy_asset(
                        it,
                        _status)
                }
            }
        )
    }

    /**
     * Returns a TxBuilder lifted from the native result; declares no LwkException.
     */
    override fun `txBuilder`(): TxBuilder {
        return FfiConverterTypeTxBuilder.lift(
            callWithPointer {
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_method_network_tx_builder(
                        it,
                        _status)
                }
            }
        )
    }

    /**
     * Builds the text from the native display call, so toString also throws IllegalStateException
     * once the handle is destroyed, including when logging or a debugger prints it.
     */
    override fun toString(): String {
        return FfiConverterString.lift(
            callWithPointer {
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_method_network_uniffi_trait_display(
                        it,
                        _status)
                }
            }
        )
    }

    /**
     * Frees the native network handle when it is non-null; the NoPointer case has nothing to free.
     */
    class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            if (pointer != null) {
                uniffiRustCall() { status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_free_network(pointer, status)
                }
            }
        }
    }

    companion object {
        /**
         * Both updaters locate their volatile fields by name and require them to stay volatile.
         */
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(Network::class.java, "wasDestroyed")
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(Network::class.java, "callCounter")

        /**
         * Static factory that needs no instance and so skips callWithPointer; the native result is
         * lifted into a new Network.
         */
        fun `mainnet`(): Network {
            return FfiConverterTypeNetwork.lift(
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_constructor_network_mainnet(
                        _status)
                }
            )
        }

        /**
         * Same pattern as mainnet, using the testnet native constructor.
         */
        fun `testnet`(): Network {
            return FfiConverterTypeNetwork.lift(
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_constructor_network_testnet(
                        _status)
                }
            )
        }

        /**
         * policyAsset is lowered as a String; unlike the other factories this one maps an error
         * status to LwkException.
         */
        @Throws(LwkException::class)
        fun `regtest`(`policyAsset`: String): Network {
            return FfiConverterTypeNetwork.lift(
                uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_constructor_network_regtest(
                        FfiConverterString.lower(`policyAsset`),
                        _status)
                }
            )
        }

        /**
         * Regtest factory that takes no policy asset and declares no LwkException.
         */
        fun `regtestDefault`(): Network {
            return FfiConverterTypeNetwork.lift(
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_constructor_network_regtest_default(
                        _status)
                }
            )
        }
    }
}
