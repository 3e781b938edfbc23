/*
 * Wraps a native object behind a JNA Pointer and exposes its functions as Kotlin methods. Each
 * method lowers its arguments with an FfiConverter, calls a function on UniffiLib.INSTANCE with a
 * status out-parameter, and lifts the native result back into a Kotlin type. The object's lifetime
 * is governed by callCounter. It starts at 1 for the owner, callWithPointer adds one for the
 * length of each call, and destroy removes the owner's one. Whichever decrement reaches zero runs
 * the cleanable, which frees the native object through UniffiPointerDestroyer. After that, any
 * further method call throws IllegalStateException.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.locks.ReentrantLock
import kotlinx.atomicfu.atomic

class Wollet : Disposable, WolletInterface {
    /**
     * Null only when built through the NoPointer constructor.
     */
    val pointer: Pointer?
    val cleanable: UniffiCleaner.Cleanable

    /**
     * Makes sure the owner's count is removed at most once, however often or concurrently destroy
     * is called.
     */
    private val wasDestroyed = atomic(false)
    /**
     * Counts the owner plus each call in flight. For example, with two calls running the value is
     * 3, and 0 means the native object has been freed.
     */
    private val callCounter = atomic(1L)

    /**
     * Used only by close, through the private synchronized helper below.
     */
    private val lock = ReentrantLock()

    /**
     * Shadows Kotlin's own synchronized. It runs the block while holding the lock and unlocks in
     * finally, so the lock is released even if the block throws.
     */
    private fun <T> synchronized(block: () -> T): T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    /**
     * @suppress
     */
    constructor(pointer: Pointer) {
        this.pointer = pointer
        // The cleanable returned here is what both destroy and callWithPointer run when the count
        // reaches zero.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    @Suppress("UNUSED_PARAMETER")
    /**
     * @suppress
     */
    constructor(noPointer: NoPointer) {
        this.pointer = null
        // Here pointer refers to the property just set to null, so the registered destroyer has
        // nothing to free.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }
    
    /**
     * The native constructor runs inside the delegation call, before the Pointer constructor. A
     * failure reported through the status is raised via LwkExceptionErrorHandler, so no instance
     * is created or registered with the cleaner.
     */
    constructor(network: Network, descriptor: WolletDescriptor, datadir: String?) :
        this(
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_constructor_wollet_new(
        FfiConverterTypeNetwork.lower(network),
        FfiConverterTypeWolletDescriptor.lower(descriptor),
        FfiConverterOptionalString.lower(datadir),
        _status)
}
    )
        

    /**
     * Disconnect the object from the underlying Rust object.
     * 
     * It can be called more than once, but once called, interacting with the object
     * causes an `IllegalStateException`.
     */
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // With no calls in flight the count goes from 1 to 0 and the object is freed here.
                // If two calls are running it goes from 3 to 2, and the last call's finally frees
                // it instead.
                cleanable.clean()
            }
        }
    }

    override fun close() {
        // destroy is already atomic, so the lock only serializes concurrent close calls against
        // each other.
        synchronized {
            this.destroy()
        }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // Reads the counter afresh on every retry, because another thread may have changed it
            // since the last compare-and-set failed.
            val c = this.callCounter.value
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Refuses the increment rather than letting the count wrap to a negative value.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The native function receives a clone made from the stored pointer, and the count
            // held above stops that pointer from being freed while it is cloned and used.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Reaches zero here only if destroy ran while this call was in progress, so
                // freeing is deferred until the call returns.
                cleanable.clean()
            }
        }
    }

    // Frees the native object when the cleanable runs.
    class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            // A null pointer, from the NoPointer constructor, makes this a no-op.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_free_wollet(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        // Goes through uniffiRustCall without an error handler. This is the only source of the
        // pointer that every method passes to the native side.
        return uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_clone_wollet(
        pointer!!, _status)
}
    }

    
    /**
     * Lowers the given Pset, calls the native function, and lifts the Pset it returns.
     */
    @Throws(LwkException::class)override fun `addDetails`(`pset`: Pset): Pset {
        return FfiConverterTypePset.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_wollet_add_details(
        it,
        FfiConverterTypePset.lower(`pset`),
        _status)
}
    }
    )
    }
    
    /**
     * A null index is lowered as an absent optional, which leaves the choice of index to the
     * native side.
     */
    override fun `address`(`index`: UInt?): AddressResult {
        return FfiConverterTypeAddressResult.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_wollet_address(
        it,
        FfiConverterOptionalUInt.lower(`index`),
        _status)
}
    }
    )
    }
    
    /**
     * Expression body, so the return type is whatever the native call returns. Nothing is lifted
     * here.
     */
    @Throws(LwkException::class)override fun `applyTransaction`(`tx`: Transaction) =
        callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_wollet_apply_transaction(
        it,
        FfiConverterTypeTransaction.lower(`tx`),
        _status)
}
    }
    
    @Throws(LwkException::class)override fun `applyUpdate`(`update`: Update) =
        callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_wollet_apply_update(
        it,
        FfiConverterTypeUpdate.lower(`update`),
        _status)
}
    }
    
    /**
     * The map is lifted by the asset-id-to-ULong converter, so its keys are asset ids in string
     * form.
     */
    @Throws(LwkException::class)override fun `balance`(): Map<String, ULong> {
        return FfiConverterMapTypeAssetIdULong.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_wollet_balance(
        it,
        _status)
}
    }
    )
    }
    
    override fun `descriptor`(): WolletDescriptor {
        return FfiConverterTypeWolletDescriptor.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_wollet_descriptor(
        it,
        _status)
}
    }
    )
    }
    
    override fun `dwid`(): String {
        return FfiConverterString.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_wollet_dwid(
        it,
        _status)
}
    }
    )
    }
    
    /**
     * Lowers the Pset and lifts the returned sequence into a List of ExternalUtxo.
     */
    @Throws(LwkException::class)override fun `extractWalletUtxos`(`pset`: Pset): List<ExternalUtxo> {
        return FfiConverterSequenceTypeExternalUtxo.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_wollet_extract_wallet_utxos(
        it,
        FfiConverterTypePset.lower(`pset`),
        _status)
}
    }
    )
    }
    
    /**
     * Same lower, call and lift pattern as addDetails, but through the native finalize function.
     */
    @Throws(LwkException::class)override fun `finalize`(`pset`: Pset): Pset {
        return FfiConverterTypePset.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_wollet_finalize(
        it,
        FfiConverterTypePset.lower(`pset`),
        _status)
}
    }
    )
    }
    
    override fun `isAmp0`(): Boolean {
        return FfiConverterBoolean.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_wollet_is_amp0(
        it,
        _status)
}
    }
    )
    }
    
    override fun `isSegwit`(): Boolean {
        return FfiConverterBoolean.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_wollet_is_segwit(
        it,
        _status)
}
    }
    )
    }
    
    /**
     * The native UInt is lifted unchanged.
     */
    override fun `maxWeightToSatisfy`(): UInt {
        return FfiConverterUInt.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_wollet_max_weight_to_satisfy(
        it,
        _status)
}
    }
    )
    }
    
    @Throws(LwkException::class)override fun `psetDetails`(`pset`: Pset): PsetDetails {
        return FfiConverterTypePsetDetails.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_wollet_pset_details(
        it,
        FfiConverterTypePset.lower(`pset`),
        _status)
}
    }
    )
    }
    
    @Throws(LwkException::class)override fun `transactions`(): List<WalletTx> {
        return FfiConverterSequenceTypeWalletTx.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_wollet_transactions(
        it,
        _status)
}
    }
    )
    }
    
    /**
     * offset and limit are passed to the native side as they are, with no bounds check on this
     * side.
     */
    @Throws(LwkException::class)override fun `transactionsPaginated`(`offset`: UInt, `limit`: UInt): List<WalletTx> {
        return FfiConverterSequenceTypeWalletTx.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_wollet_transactions_paginated(
        it,
        FfiConverterUInt.lower(`offset`),
        FfiConverterUInt.lower(`limit`),
        _status)
}
    }
    )
    }
    
    @Throws(LwkException::class)override fun `txos`(): List<WalletTxOut> {
        return FfiConverterSequenceTypeWalletTxOut.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_wollet_txos(
        it,
        _status)
}
    }
    )
    }
    
    /**
     * The secret key is lowered like any other argument. The result is lifted the same way as in
     * extractWalletUtxos.
     */
    @Throws(LwkException::class)override fun `unblindUtxosWith`(`blindingPrivkey`: SecretKey): List<ExternalUtxo> {
        return FfiConverterSequenceTypeExternalUtxo.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_wollet_unblind_utxos_with(
        it,
        FfiConverterTypeSecretKey.lower(`blindingPrivkey`),
        _status)
}
    }
    )
    }
    
    @Throws(LwkException::class)override fun `utxos`(): List<WalletTxOut> {
        return FfiConverterSequenceTypeWalletTxOut.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_wollet_utxos(
        it,
        _status)
}
    }
    )
    }
    
    /**
     * The count stays raised for the entire native call. If destroy runs during the wait, freeing
     * happens only when this call returns.
     */
    @Throws(LwkException::class)override fun `waitForTx`(`txid`: Txid, `client`: ElectrumClient): WalletTx {
        return FfiConverterTypeWalletTx.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_wollet_wait_for_tx(
        it,
        FfiConverterTypeTxid.lower(`txid`),
        FfiConverterTypeElectrumClient.lower(`client`),
        _status)
}
    }
    )
    }
    
    

    companion object {
        
    /**
     * Builds an instance without the Kotlin constructors. The native handle returned is lifted
     * through FfiConverterTypeWollet, and errors are raised via LwkExceptionErrorHandler.
     */
    fun withCustomPersister(`network`: Network, `descriptor`: WolletDescriptor, `persister`: ForeignPersisterLink): Wollet {
            return FfiConverterTypeWollet.lift(
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_constructor_wollet_with_custom_persister(
        FfiConverterTypeNetwork.lower(`network`),
        FfiConverterTypeWolletDescriptor.lower(`descriptor`),
        FfiConverterTypeForeignPersisterLink.lower(`persister`),
        _status)
}
    )
        }
        
    }

    
}
