/*
 * Wraps a native object behind a JNA Pointer and exposes its operations as Kotlin methods. Each
 * method lowers its arguments with FfiConverter objects, calls a native function through
 * UniffiLib.INSTANCE and lifts the returned value back into a Kotlin type. Lifetime is tracked by
 * a shared counter: callCounter starts at 1 for the reference held since construction, each call
 * through callWithPointer adds 1 while it runs, and destroy removes the initial 1. Whichever
 * decrement reaches zero runs cleanable.clean(), and a call that starts after that point throws
 * IllegalStateException instead of using the pointer.
 */
package lwk

import com.sun.jna.Pointer
import kotlinx.atomicfu.atomic
import java.util.concurrent.locks.ReentrantLock

/**
 * Open so it can be subclassed; every constructor ends by setting pointer and cleanable, which
 * cannot change afterward.
 */
open class BoltzSession : Disposable, BoltzSessionInterface
{

    // Takes a pointer already obtained from native code, such as the one returned by the native
    // constructor, and registers a UniffiPointerDestroyer for it so the native free function can
    // run once clean() is called.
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
        // With a null pointer, callWithPointer still passes its counter checks, but
        // uniffiClonePointer then throws a NullPointerException at pointer!!.
        this.pointer = null
        // The destroyer's null check makes its destroy do nothing here, so cleaning a fake object
        // calls no native free.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    // Calls the native constructor with the lowered network and client; on a native error
    // LwkExceptionErrorHandler raises LwkException and no object is created, otherwise the
    // returned pointer goes to the Pointer constructor.
    @Throws(LwkException::class)
    constructor(`network`: Network, `client`: AnyClient) :
        this(
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_constructor_boltzsession_new(FfiConverterTypeNetwork.lower(`network`),FfiConverterTypeAnyClient.lower(`client`),_status)
})

    // Null only for objects made with the NoPointer constructor.
    val pointer: Pointer?
    val cleanable: UniffiCleaner.Cleanable

    // Makes repeated destroy calls decrement callCounter at most once.
    private val wasDestroyed = atomic(false)
    // Starts at 1 for the construction reference; 0 means cleanup has run or is running, and no
    // new call may start.
    private val callCounter = atomic(1L)

    private val lock = ReentrantLock()

    // Shadows the standard library synchronized with an explicit ReentrantLock; only close uses
    // it, while destroy itself relies only on the atomics.
    private fun <T> synchronized(block: () -> T): T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

    override fun destroy() {
        // Only the first call releases the reference held since construction
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // Example: with one call in flight the counter is 2, so this drops it to 1 and the
            // native object stays alive; that call's finally block then brings it to 0 and
            // performs the cleanup.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    /**
     * Clean up the resources owned by this object.
     */
    override fun close() {
        synchronized { this.destroy() }
    }

    // Increments callCounter with a compare-and-set loop instead of a plain increment, so the zero
    // check and the increment act as one step and a call cannot raise a counter that destroy has
    // already brought to 0.
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Keep the object alive while the call runs
        do {
            val c = this.callCounter.value
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Stops the counter from wrapping past Long.MAX_VALUE into negative values.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        try {
            // The block receives the pointer returned by the native clone function, not the stored
            // pointer.
            return block(this.uniffiClonePointer())
        } finally {
            // Runs even when block throws, so a failing native call still releases its hold; if
            // destroy ran meanwhile, this last release performs the cleanup.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Holds only the raw pointer and no reference to the wrapper object.
    class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_free_boltzsession(ptr, _status)
                }
            }
        }
    }

    // Asks native code for a pointer to hand to a method call; throws NullPointerException for
    // objects built with NoPointer.
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { _status ->
            UniffiLib.INSTANCE.uniffi_lwk_fn_clone_boltzsession(pointer!!, _status)
        }
    }

    /**
     * Create a swap from BTC to LBTC
     */
    @Throws(LwkException::class)
    override fun `btcToLbtc`(`amount`: kotlin.ULong, `refundAddress`: BitcoinAddress, `claimAddress`: Address, `webhook`: WebHook?): LockupResponse =
        callWithPointer {
            // Most methods below follow this pattern: `it` is the cloned pointer, arguments are
            // lowered in declaration order, and a native error status becomes LwkException; a null
            // webhook is accepted because it is lowered by an optional converter.
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.INSTANCE.uniffi_lwk_fn_method_boltzsession_btc_to_lbtc(
                    it,
                    FfiConverterULong.lower(`amount`),FfiConverterTypeBitcoinAddress.lower(`refundAddress`),FfiConverterTypeAddress.lower(`claimAddress`),FfiConverterOptionalTypeWebHook.lower(`webhook`),_status)
            }
        }.let {
            // Lifting happens after callWithPointer has released its hold, so converting the
            // result does not keep the native object alive.
            FfiConverterTypeLockupResponse.lift(it)
        }
    

    /**
     * Returns all known swaps info
     */
    @Throws(LwkException::class)
    override fun `fetchSwapsInfo`(): kotlin.String =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.INSTANCE.uniffi_lwk_fn_method_boltzsession_fetch_swaps_info(it,_status)
            }
        }.let {
            // The result is a single String rather than a structured type, so any parsing is left
            // to the caller.
            FfiConverterString.lift(it)
        }
    

    /**
     * Create a reverse swap to receive lightning payments
     */
    @Throws(LwkException::class)
    override fun `invoice`(`amount`: kotlin.ULong, `description`: kotlin.String?, `claimAddress`: Address, `webhook`: WebHook?): InvoiceResponse =
        callWithPointer {
            // description is lowered with FfiConverterOptionalString, so null is accepted.
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.INSTANCE.uniffi_lwk_fn_method_boltzsession_invoice(
                    it,
                    FfiConverterULong.lower(`amount`),FfiConverterOptionalString.lower(`description`),FfiConverterTypeAddress.lower(`claimAddress`),FfiConverterOptionalTypeWebHook.lower(`webhook`),_status)
            }
        }.let {
            FfiConverterTypeInvoiceResponse.lift(it)
        }
    

    /**
     * Create a swap from LBTC to BTC
     */
    @Throws(LwkException::class)
    override fun `lbtcToBtc`(`amount`: kotlin.ULong, `refundAddress`: Address, `claimAddress`: BitcoinAddress, `webhook`: WebHook?): LockupResponse =
        callWithPointer {
            // The argument types are the reverse of btcToLbtc: the refund address is an Address
            // and the claim address a BitcoinAddress.
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.INSTANCE.uniffi_lwk_fn_method_boltzsession_lbtc_to_btc(
                    it,
                    FfiConverterULong.lower(`amount`),FfiConverterTypeAddress.lower(`refundAddress`),FfiConverterTypeBitcoinAddress.lower(`claimAddress`),FfiConverterOptionalTypeWebHook.lower(`webhook`),_status)
            }
        }.let {
            FfiConverterTypeLockupResponse.lift(it)
        }
    

    /**
     * Returns the next index to use for deriving keys that will be used in a swap
     */
    override fun `nextIndexToUse`(): kotlin.UInt =
        callWithPointer {
            // Uses uniffiRustCall without an error handler, so this method declares no @Throws.
            uniffiRustCall() { _status ->
                UniffiLib.INSTANCE.uniffi_lwk_fn_method_boltzsession_next_index_to_use(it,_status)
            }
        }.let {
            // Lifts the native unsigned value into a Kotlin UInt.
            FfiConverterUInt.lift(it)
        }
    

    /**
     * Prepare a submarine swap paying the given lightning payment
     */
    @Throws(LwkException::class)
    override fun `preparePay`(`lightningPayment`: LightningPayment, `refundAddress`: Address, `webhook`: WebHook?): PreparePayResponse =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.INSTANCE.uniffi_lwk_fn_method_boltzsession_prepare_pay(
                    it,
                    FfiConverterTypeLightningPayment.lower(`lightningPayment`),FfiConverterTypeAddress.lower(`refundAddress`),FfiConverterOptionalTypeWebHook.lower(`webhook`),_status)
            }
        }.let {
            FfiConverterTypePreparePayResponse.lift(it)
        }
    

    /**
     * Return the rescue file needed to recover funds in a unilateral way in a submarine swap.
     */
    @Throws(LwkException::class)
    override fun `rescueFile`(): kotlin.String =
        callWithPointer {
            // Returns the rescue file content as a String lifted from the native result.
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.INSTANCE.uniffi_lwk_fn_method_boltzsession_rescue_file(it,_status)
            }
        }.let {
            FfiConverterString.lift(it)
        }
    

    /**
     * Reverse swaps of the given list that can be restored
     */
    @Throws(LwkException::class)
    override fun `restorableReverseSwaps`(`swapList`: SwapList, `claimAddress`: Address): List<kotlin.String> =
        callWithPointer {
            // Takes the same SwapList type that swapRestore returns, and returns the matching
            // entries as strings.
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.INSTANCE.uniffi_lwk_fn_method_boltzsession_restorable_reverse_swaps(
                    it,
                    FfiConverterTypeSwapList.lower(`swapList`),FfiConverterTypeAddress.lower(`claimAddress`),_status)
            }
        }.let {
            FfiConverterSequenceString.lift(it)
        }
    

    /**
     * Submarine swaps of the given list that can be restored
     */
    @Throws(LwkException::class)
    override fun `restorableSubmarineSwaps`(`swapList`: SwapList, `refundAddress`: Address): List<kotlin.String> =
        callWithPointer {
            // Same shape as restorableReverseSwaps, with a refund address in place of the claim
            // address.
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.INSTANCE.uniffi_lwk_fn_method_boltzsession_restorable_submarine_swaps(
                    it,
                    FfiConverterTypeSwapList.lower(`swapList`),FfiConverterTypeAddress.lower(`refundAddress`),_status)
            }
        }.let {
            FfiConverterSequenceString.lift(it)
        }
    

    /**
     * Restore a reverse swap from persisted data to recover the invoice and verify integrity
     */
    @Throws(LwkException::class)
    override fun `restoreInvoice`(`data`: kotlin.String): InvoiceResponse =
        callWithPointer {
            // The persisted data arrives as a String and is lowered unchanged; native code reports
            // invalid data as LwkException.
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.INSTANCE.uniffi_lwk_fn_method_boltzsession_restore_invoice(
                    it,
                    FfiConverterString.lower(`data`),_status)
            }
        }.let {
            FfiConverterTypeInvoiceResponse.lift(it)
        }
    

    /**
     * Restore a chain (BTC<>LBTC) swap from persisted data to recover the lockup and verify integrity
     */
    @Throws(LwkException::class)
    override fun `restoreLockup`(`data`: kotlin.String): LockupResponse =
        callWithPointer {
            // Follows restoreInvoice but lifts a LockupResponse.
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.INSTANCE.uniffi_lwk_fn_method_boltzsession_restore_lockup(
                    it,
                    FfiConverterString.lower(`data`),_status)
            }
        }.let {
            FfiConverterTypeLockupResponse.lift(it)
        }
    

    /**
     * Restore a submarine swap from persisted data to recover PreparePayResponse capabilities
     */
    @Throws(LwkException::class)
    override fun `restorePreparePay`(`data`: kotlin.String): PreparePayResponse =
        callWithPointer {
            // Follows restoreInvoice but lifts a PreparePayResponse.
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.INSTANCE.uniffi_lwk_fn_method_boltzsession_restore_prepare_pay(
                    it,
                    FfiConverterString.lower(`data`),_status)
            }
        }.let {
            FfiConverterTypePreparePayResponse.lift(it)
        }
    

    /**
     * Set the next index to use for deriving swap keys
     */
    override fun `setNextIndexToUse`(`nextIndexToUse`: kotlin.UInt)
        = 
        callWithPointer {
            // There is no lift step, and as in nextIndexToUse no error handler is passed.
            uniffiRustCall() { _status ->
                UniffiLib.INSTANCE.uniffi_lwk_fn_method_boltzsession_set_next_index_to_use(
                    it,
                    FfiConverterUInt.lower(`nextIndexToUse`),_status)
            }
        }

    
    /**
     * Returns all swaps to generate a backup
     */
    @Throws(LwkException::class)
    override fun `swapRestore`(): SwapList =
        callWithPointer {
            // The returned SwapList can be passed back to restorableReverseSwaps and
            // restorableSubmarineSwaps.
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.INSTANCE.uniffi_lwk_fn_method_boltzsession_swap_restore(it,_status)
            }
        }.let {
            FfiConverterTypeSwapList.lift(it)
        }
    



    companion object 
    {
        // Builds a session from a builder through a separate native constructor;
        // FfiConverterTypeBoltzSession.lift wraps the returned pointer, and errors surface as
        // LwkException.
        @Throws(LwkException::class)
        fun `fromBuilder`(`builder`: BoltzSessionBuilder): BoltzSession =
            FfiConverterTypeBoltzSession.lift(
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_constructor_boltzsession_from_builder(FfiConverterTypeBoltzSessionBuilder.lower(`builder`),_status)
})
    }

}
