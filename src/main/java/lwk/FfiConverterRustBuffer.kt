/*
 * Lets buffer-based converters satisfy FfiConverter by routing lift and lower through
 * liftFromRustBuffer and lowerIntoRustBuffer.
 */
package lwk

interface FfiConverterRustBuffer<KotlinType> : FfiConverter<KotlinType, RustBufferByValue> {
    override fun lift(value: RustBufferByValue) = liftFromRustBuffer(value)
    override fun lower(value: KotlinType) = lowerIntoRustBuffer(value)
}
