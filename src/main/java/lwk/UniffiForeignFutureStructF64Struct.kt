/*
 * JNA struct that pairs a Double result with a by-value call status, so a native future can report
 * its value and outcome together.
 */
package lwk

import com.sun.jna.Structure

@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureStructF64Struct: Structure {
    @JvmField public var returnValue: Double
    @JvmField public var callStatus: UniffiRustCallStatusStruct.ByValue

    constructor(returnValue: Double, callStatus: UniffiRustCallStatusStruct.ByValue) : super() {
        this.returnValue = returnValue
        this.callStatus = callStatus
    }

    /**
     * Defaults to 0.0 and a newly allocated status, and JNA needs this form to build instances
     * itself.
     */
    constructor() : this(0.0, UniffiRustCallStatusHelper.allocValue())

    /**
     * The by-value variant for passing the whole struct across the native boundary.
     */
    internal class UniffiByValue(returnValue: Double, callStatus: UniffiRustCallStatusStruct.ByValue) :
        UniffiForeignFutureStructF64Struct(returnValue, callStatus), Structure.ByValue
}
