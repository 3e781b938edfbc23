package lwk

/**
 * Contract for balance data: a map of signed amounts and an unsigned fee.
 */
interface PsetBalanceInterface {

    fun `balances`(): Map<String, Long>

    fun `fee`(): ULong

    companion object
}
