package lwk

interface InvoiceResponseInterface {

    /**
     * Move the swap on by what has been paid.
     */
    fun `advance`(): PaymentState

    fun `bolt11Invoice`(): Bolt11Invoice

    /**
     * Wait for the swap to end; true on success.
     */
    fun `completePay`(): Boolean

    /**
     * Data that restoreInvoice accepts.
     */
    fun `serialize`(): String

    fun `swapId`(): String

    companion object
}
