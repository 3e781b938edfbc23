/*
 * Declares the seven calls InvoiceResponse implements; boltzFee and fee may return null.
 */
package lwk

interface InvoiceResponseInterface {

    fun `advance`(): PaymentState

    fun `bolt11Invoice`(): Bolt11Invoice

    fun `boltzFee`(): ULong?

    fun `completePay`(): Boolean

    fun `fee`(): ULong?

    fun `serialize`(): String

    fun `swapId`(): String

    companion object
}
