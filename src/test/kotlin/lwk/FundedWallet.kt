package lwk

/** A signer's wallet on a regtest env, funded by the env's faucet with one coin per amount. */
class FundedWallet(val env: LwkTestEnv, coins: List<ULong> = listOf(100_000UL)) {
    val network = Network.regtestDefault()
    val signer = Signer.random(network)
    val wollet = Wollet(network, signer.wpkhSlip77Descriptor(), null)
    val client = ElectrumClient(env.electrumUrl(), false, false)
    val policy = network.policyAsset()

    init {
        coins.forEach { env.sendToAddress(wollet.address(null).address(), it, null) }
        env.generate(1u)
        sync()
    }

    fun sync() {
        client.fullScan(wollet)?.let { wollet.applyUpdate(it) }
    }

    fun balance(asset: String = policy): ULong = wollet.balance()[asset] ?: 0UL

    /** Signs with this wallet's signer, finalizes, broadcasts, confirms and syncs. */
    fun signAndSend(pset: Pset) {
        client.broadcast(wollet.finalize(signer.sign(pset)).extractTx())
        env.generate(1u)
        sync()
    }
}
