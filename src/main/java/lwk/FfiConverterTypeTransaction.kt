/*
 * Carries Transaction objects across the native boundary as pointers; in buffers each one is its
 * pointer address as one Long.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeTransaction: FfiConverter<Transaction, Pointer> {

    override fun lower(value: Transaction): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Transaction {
        return Transaction(value)
    }

    /**
     * Consumes one Long from the buffer and lifts it as a pointer.
     */
    override fun read(buf: ByteBuffer): Transaction {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: Transaction) = 8UL

    override fun write(value: Transaction, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
