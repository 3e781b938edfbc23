package lwk

import com.sun.jna.Pointer

/**
 * A ValidatedLiquidexProposal crosses the boundary as its native handle: a Pointer when passed directly, and an
 * 8-byte handle inside a RustBuffer.
 */
public object FfiConverterTypeValidatedLiquidexProposal: FfiConverter<ValidatedLiquidexProposal, Pointer> {

    override fun lower(value: ValidatedLiquidexProposal): Pointer {
        // A fresh clone, so the native side owns its own reference.
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): ValidatedLiquidexProposal {
        return ValidatedLiquidexProposal(value)
    }

    override fun read(buf: ByteBuffer): ValidatedLiquidexProposal {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: ValidatedLiquidexProposal) = 8UL

    override fun write(value: ValidatedLiquidexProposal, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
