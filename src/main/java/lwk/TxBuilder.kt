/*
 * Wraps a native transaction builder held through a JNA Pointer and forwards each builder
 * operation to a matching function on UniffiLib.INSTANCE. Every operation runs inside
 * callWithPointer, which raises callCounter before the native call and lowers it afterwards, so
 * the native object cannot be freed while a call is in flight. destroy or close drops the initial
 * count of 1, and whichever decrement reaches zero runs the cleaner action registered at
 * construction. Arguments are converted with FfiConverter lower calls, and the results of finish,
 * finishForAmp0 and toString are lifted back into Kotlin values.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.locks.ReentrantLock

open class TxBuilder: Disposable, TxBuilderInterface {
    /**
     * This is null only for objects made with the NoPointer constructor; uniffiClonePointer
     * applies !! to it, so any method call on such an object throws NullPointerException.
     */
    val `pointer`: Pointer?
    val cleanable: UniffiCleaner.Cleanable

    /**
     * Makes destroy release the initial count only once, however many times destroy or close is
     * called.
     */
    private val wasDestroyed: kotlinx.atomicfu.AtomicBoolean = kotlinx.atomicfu.atomic(false)
    /**
     * Starts at 1 for the owner's reference and rises by one for each call in progress; 0 means
     * the native object is gone. For example, an idle object holds 1 and a running call raises it
     * to 2. A destroy during that call lowers it to 1, and the call's own decrement then reaches 0
     * and frees the object.
     */
    private val callCounter: kotlinx.atomicfu.AtomicLong = kotlinx.atomicfu.atomic(1L)

    /**
     * Only close takes this lock; destroy and callWithPointer rely on the atomic fields alone.
     */
    private val lock = ReentrantLock()

    // Runs the block while holding this object's lock.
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
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // This runs only when no call is in progress; otherwise the last callWithPointer
                // to finish reaches zero and runs clean instead.
                cleanable.clean()
            }
        }
    }

    override fun close() {
        // A second close is harmless because the compareAndSet in destroy admits only the first
        // caller.
        synchronized {
            this.destroy()
        }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // This is a snapshot of the counter; if another thread changes the counter before
            // compareAndSet, the loop reads it again.
            val c = this.callCounter.value
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Stopping at Long.MAX_VALUE keeps c + 1 from wrapping to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block receives a fresh pointer from the native clone function, not the stored
            // pointer. If the block throws, the finally clause still drops the count.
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
        /**
         * With a null pointer, as from the NoPointer constructor, no native free call is made.
         */
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall() { status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_free_txbuilder(ptr, status)
                }
            }
        }
    }

    constructor(`pointer`: Pointer) {
        this.pointer = pointer
        // The destroyer captures only the raw pointer, so the cleaner's action holds no reference
        // to this wrapper.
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

    /**
     * The native constructor's result is forced with !!, so a null pointer throws
     * NullPointerException before the primary constructor runs.
     */
    constructor(`network`: Network) :
        this(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_constructor_txbuilder_new(
        FfiConverterTypeNetwork.lower(`network`),
        _status)
}!!)

    /**
     * Each call asks the native side to clone the stored pointer and fails through !! if the clone
     * comes back null.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_clone_txbuilder(
        pointer!!,
        _status)
}!!
    }

    /**
     * Like the other builder methods here, this lowers its arguments, runs the native method under
     * callWithPointer, and turns native errors into LwkException through LwkExceptionErrorHandler.
     * The expression body returns whatever uniffiRustCallWithError yields.
     */
    @Throws(LwkException::class)override fun `addBurn`(`satoshi`: kotlin.ULong, `asset`: kotlin.String)  = 
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_txbuilder_add_burn(
        it,
        FfiConverterULong.lower(`satoshi`),
        FfiConverterString.lower(`asset`),
        _status)
}
    }
    

    @Throws(LwkException::class)override fun `addExplicitRecipient`(`address`: Address, `satoshi`: kotlin.ULong, `asset`: kotlin.String)  = 
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_txbuilder_add_explicit_recipient(
        it,
        FfiConverterTypeAddress.lower(`address`),
        FfiConverterULong.lower(`satoshi`),
        FfiConverterString.lower(`asset`),
        _status)
}
    }
    

    /**
     * The whole list is lowered as one sequence in a single native call.
     */
    @Throws(LwkException::class)override fun `addExternalUtxos`(`utxos`: List<ExternalUtxo>)  = 
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_txbuilder_add_external_utxos(
        it,
        FfiConverterSequenceTypeExternalUtxo.lower(`utxos`),
        _status)
}
    }
    

    @Throws(LwkException::class)override fun `addInputRangeproofs`(`addRangeproofs`: kotlin.Boolean)  = 
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_txbuilder_add_input_rangeproofs(
        it,
        FfiConverterBoolean.lower(`addRangeproofs`),
        _status)
}
    }
    

    @Throws(LwkException::class)override fun `addLbtcRecipient`(`address`: Address, `satoshi`: kotlin.ULong)  = 
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_txbuilder_add_lbtc_recipient(
        it,
        FfiConverterTypeAddress.lower(`address`),
        FfiConverterULong.lower(`satoshi`),
        _status)
}
    }
    

    @Throws(LwkException::class)override fun `addRecipient`(`address`: Address, `satoshi`: kotlin.ULong, `asset`: kotlin.String)  = 
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_txbuilder_add_recipient(
        it,
        FfiConverterTypeAddress.lower(`address`),
        FfiConverterULong.lower(`satoshi`),
        FfiConverterString.lower(`asset`),
        _status)
}
    }
    

    @Throws(LwkException::class)override fun `drainLbtcTo`(`address`: Address)  = 
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_txbuilder_drain_lbtc_to(
        it,
        FfiConverterTypeAddress.lower(`address`),
        _status)
}
    }
    

    @Throws(LwkException::class)override fun `drainLbtcWallet`()  = 
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_txbuilder_drain_lbtc_wallet(
        it,
        _status)
}
    }
    

    /**
     * The rate goes through the optional-float converter, so null is an accepted value.
     */
    @Throws(LwkException::class)override fun `feeRate`(`rate`: kotlin.Float?)  = 
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_txbuilder_fee_rate(
        it,
        FfiConverterOptionalFloat.lower(`rate`),
        _status)
}
    }
    

    /**
     * The native result is lifted into a Pset only after callWithPointer has already released its
     * count.
     */
    @Throws(LwkException::class)override fun `finish`(`wollet`: Wollet): Pset {
            return FfiConverterTypePset.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_txbuilder_finish(
        it,
        FfiConverterTypeWollet.lower(`wollet`),
        _status)
}
    }
    )
    }
    

    /**
     * This follows the same path as finish but lifts the result into an Amp0Pset instead.
     */
    @Throws(LwkException::class)override fun `finishForAmp0`(`wollet`: Wollet): Amp0Pset {
            return FfiConverterTypeAmp0Pset.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_txbuilder_finish_for_amp0(
        it,
        FfiConverterTypeWollet.lower(`wollet`),
        _status)
}
    }
    )
    }
    

    /**
     * Both receivers and the contract are optional and are lowered through the optional
     * converters, so null may be passed for each.
     */
    @Throws(LwkException::class)override fun `issueAsset`(`assetSats`: kotlin.ULong, `assetReceiver`: Address?, `tokenSats`: kotlin.ULong, `tokenReceiver`: Address?, `contract`: Contract?)  = 
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_txbuilder_issue_asset(
        it,
        FfiConverterULong.lower(`assetSats`),
        FfiConverterOptionalTypeAddress.lower(`assetReceiver`),
        FfiConverterULong.lower(`tokenSats`),
        FfiConverterOptionalTypeAddress.lower(`tokenReceiver`),
        FfiConverterOptionalTypeContract.lower(`contract`),
        _status)
}
    }
    

    @Throws(LwkException::class)override fun `liquidexMake`(`utxo`: OutPoint, `address`: Address, `amount`: kotlin.ULong, `asset`: kotlin.String)  = 
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_txbuilder_liquidex_make(
        it,
        FfiConverterTypeOutPoint.lower(`utxo`),
        FfiConverterTypeAddress.lower(`address`),
        FfiConverterULong.lower(`amount`),
        FfiConverterString.lower(`asset`),
        _status)
}
    }
    

    /**
     * The proposals are lowered together as one sequence for a single native call.
     */
    @Throws(LwkException::class)override fun `liquidexTake`(`proposals`: List<ValidatedLiquidexProposal>)  = 
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_txbuilder_liquidex_take(
        it,
        FfiConverterSequenceTypeValidatedLiquidexProposal.lower(`proposals`),
        _status)
}
    }
    

    /**
     * The receiver and the issuance transaction may each be null; both go through optional
     * converters.
     */
    @Throws(LwkException::class)override fun `reissueAsset`(`assetToReissue`: kotlin.String, `satoshiToReissue`: kotlin.ULong, `assetReceiver`: Address?, `issuanceTx`: Transaction?)  = 
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_txbuilder_reissue_asset(
        it,
        FfiConverterString.lower(`assetToReissue`),
        FfiConverterULong.lower(`satoshiToReissue`),
        FfiConverterOptionalTypeAddress.lower(`assetReceiver`),
        FfiConverterOptionalTypeTransaction.lower(`issuanceTx`),
        _status)
}
    }
    

    @Throws(LwkException::class)override fun `setWalletUtxos`(`utxos`: List<OutPoint>)  = 
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_txbuilder_set_wallet_utxos(
        it,
        FfiConverterSequenceTypeOutPoint.lower(`utxos`),
        _status)
}
    }
    

    /**
     * This uses uniffiRustCall without an error handler. On a destroyed object, callWithPointer
     * still throws IllegalStateException, so logging a closed builder fails.
     */
    override fun toString(): String {
        return FfiConverterString.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_txbuilder_uniffi_trait_display(
        it,
        _status)
}
    }
    )
    }
    

    companion object
    
}
