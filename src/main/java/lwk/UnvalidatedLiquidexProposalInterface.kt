/*
 * Declares insecureValidate, which produces a ValidatedLiquidexProposal from this proposal.
 */
package lwk

interface UnvalidatedLiquidexProposalInterface {

    fun `insecureValidate`(): ValidatedLiquidexProposal

    companion object
}
