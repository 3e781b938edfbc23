/*
 * An empty interface implemented by ValidatedLiquidexProposal, carrying only a companion object.
 */
package lwk

interface ValidatedLiquidexProposalInterface {
    companion object
}
