/*
 * Converts Txid objects to and from native pointers, with a buffer holding each as its address in
 * one Long.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeTxid: FfiConverter<Txid, Pointer> {

    override fun lower(value: Txid): Pointer {
        return value.uniffiClonePointer()
    }

    /**
     * Wraps the incoming pointer in a new Txid.
     */
    override fun lift(value: Pointer): Txid {
        return Txid(value)
    }

    override fun read(buf: ByteBuffer): Txid {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: Txid) = 8UL

    override fun write(value: Txid, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
