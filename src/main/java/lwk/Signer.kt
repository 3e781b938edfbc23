package lwk

import com.sun.jna.Pointer
import java.util.concurrent.locks.ReentrantLock
import kotlinx.atomicfu.AtomicBoolean
import kotlinx.atomicfu.AtomicLong
import kotlinx.atomicfu.atomic

/**
 * A Signer can sign transactions
 */
open class Signer: Disposable, SignerInterface {

    constructor(`pointer`: Pointer) {
        this.pointer = `pointer`
        // The same registered action also runs when destroy or callWithPointer calls
        // cleanable.clean() at count 0.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(`pointer`))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        // With a null pointer the destroyer does nothing, so cleaning this instance never reaches
        // the native free.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    val pointer: Pointer?
    val cleanable: UniffiCleaner.Cleanable
    
    private val wasDestroyed: AtomicBoolean = atomic(false)
    /**
     * The count starts at 1 for the reference this object holds on the native Signer. Each running
     * call adds one, and destroy removes the initial one. The native object is freed only when the
     * count reaches 0, after destroy and after every in-flight call has finished.
     */
    private val callCounter: AtomicLong = atomic(1L)

    private val lock = ReentrantLock()
    private fun <T> synchronized(block: () -> T): T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }


    @Throws(LwkException::class)
    constructor(`mnemonic`: Mnemonic, `network`: Network) :
        this(
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_constructor_signer_new(
        FfiConverterTypeMnemonic.lower(`mnemonic`),
        FfiConverterTypeNetwork.lower(`network`),_status)
    })

    override fun destroy() {
        // compareAndSet lets repeated or concurrent destroy calls drop the initial count only
        // once. Without it, a second destroy could bring the count to 0 while a call is still
        // using the pointer.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            if (this.callCounter.decrementAndGet() == 0L) {
                this.cleanable.clean()
            }
        }
    }

    override fun close() {
        // The lock only serializes close calls with each other; destroy itself depends on the
        // atomic flag and counter.
        synchronized { this.destroy() }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.value
            // Zero means the native object has already been released, so its pointer must not be
            // cloned.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Adding one to Long.MAX_VALUE would wrap to a negative count, so the call is refused.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block gets a clone made while the count is held above zero, so the pointer
            // cannot be freed concurrently.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement matches the increment performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // If destroy ran while this call was in flight, the last call to finish performs
                // the free instead of destroy.
                this.cleanable.clean()
            }
        }
    }

    // A nested class instead of a closure, so that `this` is not
    // captured as part of the cleanable's action.
    class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_free_signer(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        // The !! throws NullPointerException for an instance built with NoPointer, because pointer
        // is null there.
        return uniffiRustCall() { status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_clone_signer(pointer!!, status)
}
    }

    
    /**
     * Returns the xpub of the AMP0 account with the given number
     */
    @Throws(LwkException::class) override fun `amp0AccountXpub`(`account`: UInt): String =
        callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_signer_amp0_account_xpub(
        it,
        FfiConverterUInt.lower(`account`),_status)
}
        }.let {
            // The result is lifted after callWithPointer has released its count on the Signer.
            FfiConverterString.lift(it)
        }
    

    
    /**
     * Sign the challenge
     */
    @Throws(LwkException::class) override fun `amp0SignChallenge`(`challenge`: String): String =
        callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_signer_amp0_sign_challenge(
        it,
        FfiConverterString.lower(`challenge`),_status)
}
        }.let {
            FfiConverterString.lift(it)
        }
    

    
    /**
     * Return extra info for login for AMP0
     */
    @Throws(LwkException::class) override fun `amp0SignerData`(): Amp0SignerData =
        callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_signer_amp0_signer_data(
        it,_status)
}
        }.let {
            FfiConverterTypeAmp0SignerData.lift(it)
        }
    

    
    /**
     * Derive a BIP85 mnemonic from the signer.
     */
    @Throws(LwkException::class) override fun `deriveBip85Mnemonic`(`index`: UInt, `wordCount`: UInt): Mnemonic =
        callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_signer_derive_bip85_mnemonic(
        it,
        FfiConverterUInt.lower(`index`),
        FfiConverterUInt.lower(`wordCount`),_status)
}
        }.let {
            FfiConverterTypeMnemonic.lift(it)
        }
    

    
    override fun `fingerprint`(): String =
        callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_signer_fingerprint(
        it,_status)
}
        }.let {
            FfiConverterString.lift(it)
        }
    

    
    /**
     * Return the extended public key for the given [`Bip`].
     */
    @Throws(LwkException::class) override fun `keyoriginXpub`(`bip`: Bip): String =
        callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_signer_keyorigin_xpub(
        it,
        FfiConverterTypeBip.lower(`bip`),_status)
}
        }.let {
            FfiConverterString.lift(it)
        }
    

    
    override fun `mnemonic`(): Mnemonic =
        callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_signer_mnemonic(
        it,_status)
}
        }.let {
            FfiConverterTypeMnemonic.lift(it)
        }
    

    
    @Throws(LwkException::class) override fun `sign`(`pset`: Pset): Pset =
        callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_signer_sign(
        it,
        FfiConverterTypePset.lower(`pset`),_status)
}
        }.let {
            FfiConverterTypePset.lift(it)
        }
    

    
    /**
     * Return the Singlesig descriptor (in CT notation) with the given script and blinding variants
     */
    @Throws(LwkException::class) override fun `singlesigDesc`(`scriptVariant`: Singlesig, `blindingVariant`: DescriptorBlindingKey): WolletDescriptor =
        callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_signer_singlesig_desc(
        it,
        FfiConverterTypeSinglesig.lower(`scriptVariant`),
        FfiConverterTypeDescriptorBlindingKey.lower(`blindingVariant`),_status)
}
        }.let {
            FfiConverterTypeWolletDescriptor.lift(it)
        }
    

    
    /**
     * Return the `wpkh` slip77 descriptor of the Signer.
     */
    @Throws(LwkException::class) override fun `wpkhSlip77Descriptor`(): WolletDescriptor =
        callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_signer_wpkh_slip77_descriptor(
        it,_status)
}
        }.let {
            FfiConverterTypeWolletDescriptor.lift(it)
        }
    

    

    
    companion object {
        
        fun `random`(`network`: Network)
            : Signer {
            return FfiConverterTypeSigner.lift(
        uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_constructor_signer_random(
        FfiConverterTypeNetwork.lower(`network`),_status)
})
        }
        

    }
    

}
