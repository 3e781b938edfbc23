/*
 * Wraps a native transaction-output-secrets handle and forwards each getter to a native function
 * through uniffiRustCall, converting the result with an FfiConverter lift. Every getter runs
 * inside callWithPointer, which raises callCounter so the handle stays alive during the call and
 * passes the call a clone of the pointer. destroy or close releases the owner's count of one.
 * Whichever decrement reaches zero, in destroy or when the last in-flight call finishes, runs
 * cleanable.clean, and later calls throw IllegalStateException.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class TxOutSecrets: Disposable, TxOutSecretsInterface {
    internal constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any attempt to actually
     * use an object constructed this way will fail as there is no connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    internal constructor(noPointer: NoPointer) {
        // With a null pointer, any getter fails at pointer!! in uniffiClonePointer with a
        // NullPointerException.
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }
    val pointer: Pointer?
    val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Starts at one for the owner's reference. Example: with one call running the count is 2,
     * destroy drops it to 1, and that call's finally drops it to 0 and cleans.
     */
    private val callCounter = AtomicLong(1)

    private val lock = ReentrantLock()
    private fun <T> synchronized(block: () -> T) : T {
        lock.withLock {
            return block()
        }
    }

    override fun destroy() {
        // compareAndSet lets repeated destroy calls remove the owner's count only once, so the
        // counter cannot go below zero or clean twice.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // decrement counters etc and
            // close associated closeables
            if (callCounter.decrementAndGet() == 0L) cleanable.clean()
        }
    }

    override fun close() {
        // Running destroy under the lock serializes concurrent close calls.
        synchronized(this::destroy)
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        do {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Stops count + 1 from wrapping to a negative value.
            if (count == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (!callCounter.compareAndSet(count, count + 1L))
        try {
            return block(uniffiClonePointer())
        } finally {
            // If destroy ran during this call, this decrement reaches zero and frees the native
            // object.
            if (callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_lwk_fn_clone_txoutsecrets(pointer!!, status)
        }!!
    }

    override fun asset(): String =
        FfiConverterString.lift(
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_txoutsecrets_asset(it, _status)
}
    }
    )

    override fun assetBf(): String =
        FfiConverterString.lift(
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_txoutsecrets_asset_bf(it, _status)
}
    }
    )

    override fun assetCommitment(): String =
        FfiConverterString.lift(
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_txoutsecrets_asset_commitment(it, _status)
}
    }
    )

    override fun isExplicit(): Boolean =
        FfiConverterBoolean.lift(
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_txoutsecrets_is_explicit(it, _status)
}
    }
    )

    override fun value(): ULong =
        FfiConverterULong.lift(
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_txoutsecrets_value(it, _status)
}
    }
    )

    override fun valueBf(): String =
        FfiConverterString.lift(
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_txoutsecrets_value_bf(it, _status)
}
    }
    )

    override fun valueCommitment(): String =
        FfiConverterString.lift(
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_lwk_fn_method_txoutsecrets_value_commitment(it, _status)
}
    }
    )

    companion object

    class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            // A null pointer, from the fake-object constructor, has nothing to free.
            pointer?.let { ptr ->
                uniffiRustCall() { status ->
                    UniffiLib.INSTANCE.uniffi_lwk_fn_free_txoutsecrets(ptr, status)
                }
            }
        }
    }
}
