import lwk.*

/** The README's example: the library used as an app would, along the wallet flow. */
fun main() {
    val mnemonic = Mnemonic.fromEntropy(ByteArray(16))
    println("mnemonic (${mnemonic.wordCount()} words): $mnemonic")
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
}
