package lwk

import com.sun.jna.Pointer

/**
 * A Transaction crosses the boundary as its native handle: a Pointer when passed directly, and an
 * 8-byte handle inside a RustBuffer.
 */
public object FfiConverterTypeTransaction: FfiConverter<Transaction, Pointer> {

    override fun lower(value: Transaction): Pointer {
        // A fresh clone, so the native side owns its own reference.
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Transaction {
        return Transaction(value)
    }

    override fun read(buf: ByteBuffer): Transaction {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: Transaction) = 8UL

    override fun write(value: Transaction, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
