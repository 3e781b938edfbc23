/*
 * JNA struct that carries a Short result and a by-value call status, laid out returnValue first.
 */
package lwk

import com.sun.jna.Structure

@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureStructI16Struct: Structure {
    @JvmField public var returnValue: Short
    @JvmField public var callStatus: UniffiRustCallStatusStruct.ByValue

    constructor(returnValue: Short, callStatus: UniffiRustCallStatusStruct.ByValue) : super() {
        this.returnValue = returnValue
        this.callStatus = callStatus
    }

    /**
     * The literal 0 becomes a Short here, and the status comes from
     * UniffiRustCallStatusHelper.allocValue().
     */
    constructor() : this(0, UniffiRustCallStatusHelper.allocValue())

    /**
     * Structure.ByValue tells JNA to copy the fields rather than pass a pointer.
     */
    internal class UniffiByValue(returnValue: Short, callStatus: UniffiRustCallStatusStruct.ByValue) :
        UniffiForeignFutureStructI16Struct(returnValue, callStatus), Structure.ByValue
}
