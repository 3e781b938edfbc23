/*
 * Moves UnvalidatedLiquidexProposal objects between Kotlin and native code as pointers, and stores
 * one in a buffer as its pointer address in a single Long.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeUnvalidatedLiquidexProposal: FfiConverter<UnvalidatedLiquidexProposal, Pointer> {

    override fun lower(value: UnvalidatedLiquidexProposal): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): UnvalidatedLiquidexProposal {
        return UnvalidatedLiquidexProposal(value)
    }

    /**
     * Pairs with write: takes the next Long as an address and lifts it.
     */
    override fun read(buf: ByteBuffer): UnvalidatedLiquidexProposal {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: UnvalidatedLiquidexProposal) = 8UL

    override fun write(value: UnvalidatedLiquidexProposal, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
