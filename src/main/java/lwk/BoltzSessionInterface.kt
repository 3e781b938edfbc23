/*
 * Declares the operations of a swap session: starting lockups, invoices and payments, restoring
 * them from saved string data, listing restorable swaps and managing a next index. Each creating
 * call has a restore counterpart that rebuilds the same response type from a String.
 */
package lwk

interface BoltzSessionInterface {

    /**
     * This mirrors lbtcToBtc, with the address types swapped: here the refund address is a
     * BitcoinAddress and the claim address an Address.
     */
    fun `btcToLbtc`(`amount`: ULong, `refundAddress`: BitcoinAddress, `claimAddress`: Address, `webhook`: WebHook?): LockupResponse

    fun `fetchSwapsInfo`(): String

    fun `invoice`(`amount`: ULong, `description`: String?, `claimAddress`: Address, `webhook`: WebHook?): InvoiceResponse

    fun `lbtcToBtc`(`amount`: ULong, `refundAddress`: Address, `claimAddress`: BitcoinAddress, `webhook`: WebHook?): LockupResponse

    /**
     * This reads the counter that setNextIndexToUse overwrites.
     */
    fun `nextIndexToUse`(): UInt

    fun `preparePay`(`lightningPayment`: LightningPayment, `refundAddress`: Address, `webhook`: WebHook?): PreparePayResponse

    fun `rescueFile`(): String

    fun `restorableReverseSwaps`(`swapList`: SwapList, `claimAddress`: Address): List<String>

    fun `restorableSubmarineSwaps`(`swapList`: SwapList, `refundAddress`: Address): List<String>

    /**
     * restoreInvoice, restoreLockup and restorePreparePay each take a String and return the same
     * type as invoice, btcToLbtc or lbtcToBtc, and preparePay.
     */
    fun `restoreInvoice`(`data`: String): InvoiceResponse

    fun `restoreLockup`(`data`: String): LockupResponse

    fun `restorePreparePay`(`data`: String): PreparePayResponse

    fun `setNextIndexToUse`(`nextIndexToUse`: UInt)

    fun `swapRestore`(): SwapList

    companion object
}
