/*
 * Lowers ValidatedLiquidexProposal objects to native pointers and lifts them back, storing one in
 * a buffer as the address in one Long.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeValidatedLiquidexProposal: FfiConverter<ValidatedLiquidexProposal, Pointer> {

    override fun lower(value: ValidatedLiquidexProposal): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): ValidatedLiquidexProposal {
        return ValidatedLiquidexProposal(value)
    }

    override fun read(buf: ByteBuffer): ValidatedLiquidexProposal {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: ValidatedLiquidexProposal) = 8UL

    /**
     * Writes Pointer.nativeValue of the lowered pointer, 8 bytes, as allocationSize states.
     */
    override fun write(value: ValidatedLiquidexProposal, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
