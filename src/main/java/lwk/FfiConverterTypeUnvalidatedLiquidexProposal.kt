package lwk

import com.sun.jna.Pointer

/**
 * A UnvalidatedLiquidexProposal crosses the boundary as its native handle: a Pointer when passed directly, and an
 * 8-byte handle inside a RustBuffer.
 */
public object FfiConverterTypeUnvalidatedLiquidexProposal: FfiConverter<UnvalidatedLiquidexProposal, Pointer> {

    override fun lower(value: UnvalidatedLiquidexProposal): Pointer {
        // A fresh clone, so the native side owns its own reference.
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): UnvalidatedLiquidexProposal {
        return UnvalidatedLiquidexProposal(value)
    }

    override fun read(buf: ByteBuffer): UnvalidatedLiquidexProposal {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: UnvalidatedLiquidexProposal) = 8UL

    override fun write(value: UnvalidatedLiquidexProposal, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
