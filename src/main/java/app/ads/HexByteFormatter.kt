package app.ads

/**
 * Turns one byte into a lowercase two-digit hex token via String.format with the default locale.
 */
internal object HexByteFormatter : (Byte) -> String {
    /**
     * Negative bytes still give two digits: -1 becomes "ff", 10 becomes "0a".
     */
    override fun invoke(byte: Byte): String = String.format("%02x", byte)
}
