package lwk

/**
 * Implemented by Script, which forwards each method to a native call.
 */
interface ScriptInterface {
    
    
    /**
     * Returns the serialized script
     */
    fun `bytes`(): kotlin.ByteArray
    
    /**
     * Check whether the script is provably unspendable.
     */
    fun `isProvablyUnspendable`(): kotlin.Boolean
    
    /**
     * Returns the script assembly
     */
    fun `toAsm`(): kotlin.String
    
    companion object
}
