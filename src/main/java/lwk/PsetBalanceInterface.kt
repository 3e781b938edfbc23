package lwk

interface PsetBalanceInterface {

    /**
     * Net amount per asset id; negative when the wallet sends.
     */
    fun `balances`(): Map<String, Long>

    fun `fee`(): ULong

    companion object
}
