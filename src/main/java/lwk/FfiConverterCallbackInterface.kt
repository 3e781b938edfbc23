/*
 * Passes callback objects across the FFI as Long handles: lower and write store the object in
 * handleMap, lift and read look the handle up, and drop removes it.
 */
package lwk

public abstract class FfiConverterCallbackInterface<CallbackInterface: Any>: FfiConverter<CallbackInterface, Long> {
    internal val handleMap =  UniffiHandleMap<CallbackInterface>()

    internal fun drop(handle: Long) {
        handleMap.remove(handle)
    }

    public override fun lift(value: Long): CallbackInterface {
        return handleMap.get(value)
    }

    public override fun read(buf: ByteBuffer) = lift(buf.getLong())

    public override fun lower(value: CallbackInterface) = handleMap.insert(value)

    /**
     * Eight bytes, the size of the handle that write puts with putLong.
     */
    public override fun allocationSize(value: CallbackInterface) = 8UL

    public override fun write(value: CallbackInterface, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
