package lwk

interface UnvalidatedLiquidexProposalInterface {

    /**
     * Validate without the previous transaction, trusting the proposal's own data.
     */
    fun `insecureValidate`(): ValidatedLiquidexProposal

    companion object
}
