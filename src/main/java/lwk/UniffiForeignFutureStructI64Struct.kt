/*
 * JNA struct that holds a Long result next to a by-value call status, in the field order
 * returnValue, callStatus.
 */
package lwk

import com.sun.jna.Structure

@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureStructI64Struct: Structure {
    @JvmField public var returnValue: Long
    @JvmField public var callStatus: UniffiRustCallStatusStruct.ByValue

    constructor(returnValue: Long, callStatus: UniffiRustCallStatusStruct.ByValue) : super() {
        this.returnValue = returnValue
        this.callStatus = callStatus
    }

    /**
     * Starts at 0L with a freshly allocated status, so JNA can create it without arguments.
     */
    constructor() : this(0L, UniffiRustCallStatusHelper.allocValue())

    /**
     * Structure.ByValue makes JNA pass the fields by value across the native call.
     */
    internal class UniffiByValue(returnValue: Long, callStatus: UniffiRustCallStatusStruct.ByValue) :
        UniffiForeignFutureStructI64Struct(returnValue, callStatus), Structure.ByValue
}
