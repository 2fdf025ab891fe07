package com.ixtenix.felis

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GridDataTest {
    @Test
    fun gridDataIsTheStoredJson() {
        val main = ProgramStarter.start(emptyList()) as MainActivity

        // No grid download is part of this build: the store answers the empty object.
        assertEquals("{}", main.loadGridData())
    }
}
