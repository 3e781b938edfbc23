package lwk

import com.sun.jna.Pointer

/**
 * A Txid crosses the boundary as its native handle: a Pointer when passed directly, and an
 * 8-byte handle inside a RustBuffer.
 */
public object FfiConverterTypeTxid: FfiConverter<Txid, Pointer> {

    override fun lower(value: Txid): Pointer {
        // A fresh clone, so the native side owns its own reference.
        return value.uniffiClonePointer()
    }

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
