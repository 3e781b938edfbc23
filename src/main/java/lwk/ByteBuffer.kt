/*
 * Thin wrapper over a java.nio.ByteBuffer used by the converters. Every get and put advances the
 * shared position, so reads must mirror writes in the same order.
 */
package lwk

class ByteBuffer(private val buf: java.nio.ByteBuffer) {
    fun get(): Byte = buf.get()

    /**
     * Throws BufferUnderflowException if fewer than n bytes remain, in which case the position is
     * left unchanged.
     */
    fun get(n: Int): ByteArray {
        val bytes = ByteArray(n)
        buf.get(bytes)
        return bytes
    }

    fun getShort(): Short = buf.getShort()
    fun getInt(): Int = buf.getInt()
    fun getLong(): Long = buf.getLong()
    fun getFloat(): Float = buf.getFloat()
    fun getDouble(): Double = buf.getDouble()

    fun put(value: Byte) {
        buf.put(value)
    }

    fun put(value: ByteArray) {
        buf.put(value)
    }

    fun putShort(value: Short) {
        buf.putShort(value)
    }

    fun putInt(value: Int) {
        buf.putInt(value)
    }

    fun putLong(value: Long) {
        buf.putLong(value)
    }

    fun putFloat(value: Float) {
        buf.putFloat(value)
    }

    fun putDouble(value: Double) {
        buf.putDouble(value)
    }

    /**
     * Writes the UTF-8 bytes with no length prefix, so any length must be written separately.
     */
    fun writeUtf8(value: String) {
        buf.put(value.encodeToByteArray())
    }

    fun position(): Int = buf.position()

    fun hasRemaining(): Boolean = buf.hasRemaining()
}
