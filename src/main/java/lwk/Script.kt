package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock

open class Script: Disposable, ScriptInterface {
    
    val pointer: Pointer?
    val cleanable: UniffiCleaner.Cleanable
    
    /**
     * Goes from 0 to 1 on the first destroy, so the initial hold is released only once.
     */
    private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(Script::class.java, "wasDestroyed")
    @Volatile
    private var wasDestroyed: Int = 0
    /**
     * Starts at 1 for the object's own hold; destroy drops that hold and each running call adds
     * one. The native object is freed only when the count reaches 0.
     */
    @Volatile
    private var callCounter = 1.toLong()
    private val lock = ReentrantLock()
    
    private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(Script::class.java, "callCounter")
    
    @Suppress("UNUSED_PARAMETER")
    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(this.pointer))
    }
    
    companion object;
    
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(this.pointer))
    }
    /**
     * @throws Exception
     */
    constructor(`hex`: kotlin.String) :
        this(
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_constructor_script_new(
        FfiConverterString.lower(`hex`),_status)
}
)

    
    /**
     * Returns the serialized script
     */override fun `bytes`(): kotlin.ByteArray {
            return FfiConverterByteArray.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_script_bytes(it, _status)
}
    }
    )
    }
    
    
    
    /**
     * Check whether the script is provably unspendable.
     */override fun `isProvablyUnspendable`(): kotlin.Boolean {
            return FfiConverterBoolean.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_script_is_provably_unspendable(it, _status)
}
    }
    )
    }
    
    
    
    /**
     * Returns the script assembly
     */override fun `toAsm`(): kotlin.String {
            return FfiConverterString.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_script_to_asm(it, _status)
}
    }
    )
    }
    
    
    

    
    override fun `toString`(): kotlin.String {
            return FfiConverterString.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_script_uniffi_trait_display(it, _status)
}
    }
    )
    }
    
    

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
        if (this.wasDestroyedUpdater.compareAndSet(this,0,1)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounterUpdater.decrementAndGet(this) == 0L) {
                this.cleanable.clean()
            }
        }
    }

    override fun close() {
        // destroy already ignores repeat calls, and the lock also serialises concurrent closes.
        synchronized {
            this.destroy()
        }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the callCounter atomically
        callCounterUpdater.updateAndGet(this) {
            // Zero means destroy has run and every call has finished, so the pointer may already
            // be freed.
            if (it == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            } else if (it == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            } else {
                it + 1
            }
        }

        // Each call gets its own clone of the pointer. If destroy runs during the call, the
        // decrement below frees the object instead.
        try {
            // Use the pointer
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounterUpdater.decrementAndGet(this) == 0L) {
                this.cleanable.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            // An object built from NoPointer has a null pointer, so nothing is freed.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_free_script(ptr, status)
                }
            }
        }
    }

    /**
     * Throws on an object built from NoPointer, whose pointer is null.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_lwk_fn_clone_script(pointer!!, status)
        }
    }

    

    



}
