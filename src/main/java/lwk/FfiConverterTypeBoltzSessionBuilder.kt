/*
 * Serializes a BoltzSessionBuilder to and from a byte buffer by handing each field to its own
 * converter. Read, write and allocationSize must visit the same eleven fields in the same order,
 * because the buffer carries no field tags and read consumes the bytes purely by position.
 */
package lwk

public object FfiConverterTypeBoltzSessionBuilder: FfiConverterRustBuffer<BoltzSessionBuilder> {
    override fun read(buf: ByteBuffer): BoltzSessionBuilder {
        // Each read consumes bytes in the order write produced them, so the two OptionalULong
        // reads and the two OptionalString reads are told apart only by their position.
        return BoltzSessionBuilder(
            FfiConverterTypeNetwork.read(buf),
            FfiConverterTypeAnyClient.read(buf),
            FfiConverterOptionalULong.read(buf),
            FfiConverterOptionalTypeMnemonic.read(buf),
            FfiConverterOptionalTypeLogging.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterOptionalULong.read(buf),
            FfiConverterOptionalUInt.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterBoolean.read(buf),
        )
    }

    /**
     * Adds up each field converter's size to give the byte count that write needs, so it must
     * include every field that write emits.
     */
    override fun allocationSize(value: BoltzSessionBuilder) = (
            FfiConverterTypeNetwork.allocationSize(value.`network`) +
            FfiConverterTypeAnyClient.allocationSize(value.`client`) +
            FfiConverterOptionalULong.allocationSize(value.`timeout`) +
            FfiConverterOptionalTypeMnemonic.allocationSize(value.`mnemonic`) +
            FfiConverterOptionalTypeLogging.allocationSize(value.`logging`) +
            FfiConverterBoolean.allocationSize(value.`polling`) +
            FfiConverterOptionalULong.allocationSize(value.`timeoutAdvance`) +
            FfiConverterOptionalUInt.allocationSize(value.`nextIndexToUse`) +
            FfiConverterOptionalString.allocationSize(value.`referralId`) +
            FfiConverterOptionalString.allocationSize(value.`bitcoinElectrumClientUrl`) +
            FfiConverterBoolean.allocationSize(value.`randomPreimages`)
    )

    /**
     * The field order here defines the byte layout that read expects.
     */
    override fun write(value: BoltzSessionBuilder, buf: ByteBuffer) {
        FfiConverterTypeNetwork.write(value.`network`, buf)
        FfiConverterTypeAnyClient.write(value.`client`, buf)
        FfiConverterOptionalULong.write(value.`timeout`, buf)
        FfiConverterOptionalTypeMnemonic.write(value.`mnemonic`, buf)
        FfiConverterOptionalTypeLogging.write(value.`logging`, buf)
        FfiConverterBoolean.write(value.`polling`, buf)
        FfiConverterOptionalULong.write(value.`timeoutAdvance`, buf)
        FfiConverterOptionalUInt.write(value.`nextIndexToUse`, buf)
        FfiConverterOptionalString.write(value.`referralId`, buf)
        FfiConverterOptionalString.write(value.`bitcoinElectrumClientUrl`, buf)
        FfiConverterBoolean.write(value.`randomPreimages`, buf)
    }
}
