package lwk

interface LockupResponseInterface {

    fun `advance`(): PaymentState

    fun `complete`(): Boolean

    fun `expectedAmount`(): ULong

    fun `lockupAddress`(): String

    fun `serialize`(): String

    fun `swapId`(): String

    companion object
}
