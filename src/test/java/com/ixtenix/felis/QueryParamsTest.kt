package com.ixtenix.felis

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QueryParamsTest {
    @Test
    fun queryParamsCarryTheAppAndANullUid() {
        val main = ProgramStarter.start(emptyList()) as MainActivity
        val common = JSONObject(main.getCommonQueryParams())
        assertEquals("null", common.getString("uid"))
        assertEquals("com.ixtenix.felis", common.getString("aID"))
        assertEquals("uid=null&utm_source=com.ixtenix.felis", main.getWebQueryParamsString())
    }
}
