/*
 * Wraps a native descriptor object, reached through a JNA pointer, and exposes its queries as
 * Kotlin methods. Each query runs through callWithPointer, which raises a shared call counter,
 * hands a cloned pointer to the native function and converts the raw result with an FfiConverter
 * lift. The counter starts at 1 for the owner. destroy gives up that share once, and whichever
 * decrement reaches zero runs the cleaner, so the native object is freed only after calls in
 * progress finish. Each constructor also registers a destroyer with the cleaner.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock

open class WolletDescriptor: Disposable, WolletDescriptorInterface {
    val pointer: Pointer?
    val cleanable: UniffiCleaner.Cleanable
    
    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Holds 1 for the owner plus one per call in progress; zero means the native object is freed
     * or being freed.
     */
    private val callCounter = AtomicLong(1)

    private val lock = ReentrantLock()
    
    

    constructor(pointer: Pointer) {
        this.pointer = pointer
        // The destroyer captures only the pointer, not this object.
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
        // With a null pointer the destroyer's destroy does nothing.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /**
     * Builds the native object from the descriptor string; an error status is raised through
     * LwkExceptionErrorHandler, and the returned pointer is asserted non-null.
     */
    constructor(descriptor: kotlin.String) :
        this(
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_constructor_wolletdescriptor_new(
        FfiConverterString.lower(descriptor),_status)
}!!)
    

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
        // TODO: maybe we should log a warning if called more than once?
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Runs only if no call is in progress; otherwise the last call to finish in
                // callWithPointer cleans up.
                cleanable.clean()
            }
        }
    }

    override fun close() {
        synchronized {
            this.destroy()
        }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // compareAndSet fails if another thread changed the counter, so the loop rereads and
        // retries; two calls racing at 1 end with one moving it to 2 and the other to 3.
        while (true) {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
            if (this.callCounter.compareAndSet(c, c + 1L)) {
                break
            }
        }

        try {
            // The block receives a fresh clone from uniffiClonePointer, not the stored pointer.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // If destroy ran during this call it took the counter from 2 to 1, so this
                // decrement reaches 0 and frees the object.
                cleanable.clean()
            }
        }
    }

    // A nested (non-inner) class, so the cleaner's action holds no reference
    // to the outer object.
    class UniffiPointerDestroyer(private val pointer: Pointer?) :
        Disposable {
        override fun destroy() {
            // A null pointer skips the native free call.
            pointer?.let { ptr ->
                uniffiRustCall() { status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_free_wolletdescriptor(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        // pointer!! throws for an object built with NoPointer.
        return uniffiRustCall() { status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_clone_wolletdescriptor(
        pointer!!, status)
}!!
    }

    override fun `deriveBlindingKey`(`scriptPubkey`: Script): SecretKey? =
    callWithPointer {
    uniffiRustCall() { status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_wolletdescriptor_derive_blinding_key(
        it,
        FfiConverterTypeScript.lower(`scriptPubkey`),status)
}
}.let {
            // Yields null when the native side returns no key.
            FfiConverterOptionalTypeSecretKey.lift(it)
        }
    
    

    
    override fun `isAmp0`(): kotlin.Boolean =
    callWithPointer {
    uniffiRustCall() { status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_wolletdescriptor_is_amp0(
        it,status)
}
}.let {
            FfiConverterBoolean.lift(it)
        }
    
    

    
    override fun `isMainnet`(): kotlin.Boolean =
    callWithPointer {
    uniffiRustCall() { status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_wolletdescriptor_is_mainnet(
        it,status)
}
}.let {
            FfiConverterBoolean.lift(it)
        }
    
    

    
    override fun `scriptPubkey`(`extInt`: Chain, `index`: kotlin.UInt): Script =
    callWithPointer {
    // Uses the error-handling call, so a native failure surfaces as an exception.
    uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_wolletdescriptor_script_pubkey(
        it,
        FfiConverterTypeChain.lower(`extInt`),
        FfiConverterUInt.lower(`index`),status)
}!!
    }.let {
            FfiConverterTypeScript.lift(it)
        }
    
    

    
    override fun `urlEncodedDescriptor`(): kotlin.String =
    callWithPointer {
    uniffiRustCall() { status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_wolletdescriptor_url_encoded_descriptor(
        it,status)
}
}.let {
            FfiConverterString.lift(it)
        }
    
    

    
    /**
     * Text comes from the native display function, so toString throws IllegalStateException once
     * the object is destroyed.
     */
    override fun `toString`(): kotlin.String =
    callWithPointer {
    uniffiRustCall() { status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_wolletdescriptor_uniffi_trait_display(
        it,status)
}
}.let {
            FfiConverterString.lift(it)
        }
    
    

    
    companion object
}
