/*
 * Declares what a lockup response offers: swap identity, chains, expected amount, lockup address,
 * state advancement and serialization.
 */
package lwk

interface LockupResponseInterface {

    fun `advance`(): PaymentState

    fun `chainFrom`(): String

    fun `chainTo`(): String

    fun `complete`(): Boolean

    fun `expectedAmount`(): ULong

    fun `lockupAddress`(): String

    fun `serialize`(): String

    fun `swapId`(): String

    companion object
}
