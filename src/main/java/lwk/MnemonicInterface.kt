/*
 * Declares an interface that reports a word count as an unsigned byte, alongside an empty
 * companion object.
 */
package lwk

interface MnemonicInterface {

    fun `wordCount`(): UByte

    companion object
}
