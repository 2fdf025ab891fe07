package app.ads

import org.junit.Assert.assertEquals
import org.junit.Test

class HexByteFormatterTest {
    @Test
    fun negativeBytesKeepTwoDigits() {
        assertEquals("ff", HexByteFormatter(-1))
        assertEquals("0a", HexByteFormatter(10))
    }
}
