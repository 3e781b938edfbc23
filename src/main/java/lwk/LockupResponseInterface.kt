package lwk

interface LockupResponseInterface {

    /**
     * Move the swap on by what the chain shows.
     */
    fun `advance`(): PaymentState

    /**
     * Wait for the swap to end; true on success.
     */
    fun `complete`(): Boolean

    /**
     * The amount to send to the lockup address.
     */
    fun `expectedAmount`(): ULong

    fun `lockupAddress`(): String

    /**
     * Data that restoreLockup accepts.
     */
    fun `serialize`(): String

    fun `swapId`(): String

    companion object
}
