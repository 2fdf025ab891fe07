package app.ads

import android.content.Context

/** Where CacheDirProvider puts its cache: [cacheDirName] under the context's cache dir. */
class CacheHost2(val context: Context, val cacheDirName: String)
