package lwk

interface InvoiceResponseInterface {

    fun `advance`(): PaymentState

    fun `bolt11Invoice`(): Bolt11Invoice

    fun `completePay`(): Boolean

    fun `serialize`(): String

    fun `swapId`(): String

    companion object
}
