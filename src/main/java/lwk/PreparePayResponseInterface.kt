package lwk

/**
 * Payment preparation results: nullable fees, URI details, swap id, state advancement, completion
 * and serialization.
 */
interface PreparePayResponseInterface {

    fun `advance`(): PaymentState

    fun `boltzFee`(): ULong?

    fun `completePay`(): Boolean

    fun `fee`(): ULong?

    fun `serialize`(): String

    fun `swapId`(): String

    fun `uri`(): String

    fun `uriAddress`(): Address

    fun `uriAmount`(): ULong

    companion object
}
