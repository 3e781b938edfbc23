/*
 * Declares string accessors for asset, assetBf, valueBf and both commitments, plus value and
 * isExplicit.
 */
package lwk

interface TxOutSecretsInterface {

    fun `asset`(): String

    fun `assetBf`(): String

    fun `assetCommitment`(): String

    fun `isExplicit`(): Boolean

    fun `value`(): ULong

    fun `valueBf`(): String

    fun `valueCommitment`(): String

    companion object
}
