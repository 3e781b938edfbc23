/*
 * JNA struct that pairs a Float result with a by-value call status, in the field order
 * returnValue, callStatus.
 */
package lwk

import com.sun.jna.Structure

@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureStructF32Struct: Structure {
    @JvmField public var returnValue: Float
    @JvmField public var callStatus: UniffiRustCallStatusStruct.ByValue

    constructor(returnValue: Float, callStatus: UniffiRustCallStatusStruct.ByValue) : super() {
        this.returnValue = returnValue
        this.callStatus = callStatus
    }

    /**
     * The no-argument form starts at 0.0f with a status from allocValue().
     */
    constructor() : this(0.0f, UniffiRustCallStatusHelper.allocValue())

    /**
     * Adding Structure.ByValue makes JNA pass this struct by value rather than by pointer.
     */
    internal class UniffiByValue(returnValue: Float, callStatus: UniffiRustCallStatusStruct.ByValue) :
        UniffiForeignFutureStructF32Struct(returnValue, callStatus), Structure.ByValue
}
