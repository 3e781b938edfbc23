/*
 * Walks the library through an app's flow: mnemonic parsing and rejection, script and txid round
 * trips, and descriptor derivation for two signers. It then runs a regtest wallet that receives,
 * syncs, sends and is reloaded from disk. Each value feeds the next step: Signer into
 * WolletDescriptor and Wollet, then TxBuilder output through sign, finalize and broadcast. The
 * order of the calls in main is therefore needed.
 */
import lwk.*

/** The README's example: the library used as an app would, along the wallet flow. */
fun main() {
    val mnemonic = Mnemonic.fromEntropy(ByteArray(16))
    println("mnemonic (${mnemonic.wordCount()} words): $mnemonic")
    // The three-word phrase is expected to throw; if the constructor accepts it, nothing is
    // printed.
    try {
        Mnemonic("abandon abandon abandon")
    } catch (e: LwkException) {
        println("bad phrase refused: ${e.message}")
    }
    println("script asm: ${Script("0014d0c4a3ef09e997b6e99e397e518fe3e41a118ca1").toAsm()}")
    val txid = Txid("d1a2c3b4e5f60718293a4b5c6d7e8f90112233445566778899aabbccddeeff00")
    println("txid round trip: ${Txid(txid.toString())}")
    val network = Network.regtestDefault()
    println("regtest policy asset: ${network.policyAsset()}")

    // The fixed-entropy mnemonic gives the same descriptor on every run, while the 12-word random
    // one differs each run.
    for (m in listOf(mnemonic, Mnemonic.fromRandom(12u))) {
        val signer = Signer(m, network)
        val descriptor = WolletDescriptor(signer.wpkhSlip77Descriptor().toString())
        println("signer ${signer.fingerprint()}: $descriptor")
        println("  external 0/1: ${descriptor.scriptPubkey(Chain.EXTERNAL, 0u)} ${descriptor.scriptPubkey(Chain.EXTERNAL, 1u)}")
        println("  internal 0:   ${descriptor.scriptPubkey(Chain.INTERNAL, 0u)}")
    }

    // A wallet on a regtest environment: receive, sync, send, persist.
    val env = LwkTestEnv()
    val signer = Signer(mnemonic, network)
    val datadir = kotlin.io.path.createTempDirectory("lwk").toString()
    val wollet = Wollet(network, signer.wpkhSlip77Descriptor(), datadir)
    val address = wollet.address(null)
    println("address ${address.index()}: ${address.address()}")
    env.sendToAddress(address.address(), 100_000uL, null)
    env.generate(1u)
    val client = ElectrumClient(env.electrumUrl(), false, false)
    // fullScan may return null, and the update is applied only when one comes back.
    client.fullScan(wollet)?.let { wollet.applyUpdate(it) }
    println("balance after receiving: ${wollet.balance()}, next address index ${wollet.address(null).index()}")

    val builder = network.txBuilder()
    builder.addLbtcRecipient(env.getNewAddress(), 5_000uL)
    val pset = builder.finish(wollet)
    println("sending 5000, fee ${wollet.psetDetails(pset).balance().fee()}")
    // Signing must come before finalize, and finalize before extractTx and broadcast.
    client.broadcast(wollet.finalize(signer.sign(pset)).extractTx())
    env.generate(1u)
    client.fullScan(wollet)?.let { wollet.applyUpdate(it) }
    println("balance after sending: ${wollet.balance()}")
    // The second Wollet gets no scan before balance is read, so its figure comes only from what it
    // loads out of datadir.
    println("reloaded from $datadir: ${Wollet(network, signer.wpkhSlip77Descriptor(), datadir).balance()}")
}
