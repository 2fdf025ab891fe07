package errormapping

import ads.ErrorCodeMapping
import com.ysocorp.ysonetwork.enums.YNEnumActionError
import errors.AdError2

/**
 * Maps a YSO load error to the inventory's codes: a failed load (no ad) is 7, anything else 9.
 */
object ErrorMapper {
    @JvmStatic
    fun toAdError(error: YNEnumActionError): AdError2 {
        val code = if (ErrorCodeMapping.`$EnumSwitchMapping$0`[error.ordinal] == 6) 7 else 9
        return AdError2(code, "Yso: $error", error.name)
    }
}
