package chartboost.adapter

import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.ShowError

/** A cache error's inventory code, as RewardedAdCallbackAdapter maps it. */
fun cacheErrorCode(code: CacheError.Code): Int = when (code) {
    CacheError.Code.CACHE_FAILURE, CacheError.Code.CACHE_FILE_FIND_ERROR -> 4
    CacheError.Code.CACHE_FILE_IO_ERROR -> 7
    CacheError.Code.CACHE_FILE_EMPTY -> 2
    else -> 9
}

/** A show error's inventory code: nothing to show is 1, anything else 4. */
fun showErrorCode(code: ShowError.Code): Int = if (code == ShowError.Code.EMPTY) 1 else 4
