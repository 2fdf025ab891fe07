/*
 * Produces an advertising id with a tracking state, and a per-install unique id.
 * fetchAdvertisingId reads two secure settings when [manufacturer] matches the name tested below,
 * and otherwise defers to [googleAdvertisingId]. Any exception becomes an unknown-state result.
 * resolveUniqueId prefers the secure android_id setting and falls back to a UUID stored in shared
 * preferences, which later calls read back.
 */
package app.ads

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import java.util.UUID

internal class AdvertisingIdInfo(
    val googleAdvertisingId: GoogleAdId,
    val amazonAdvertisingId: ContentProviderCache,
    val manufacturer: String = Build.MANUFACTURER) {

  /**
   * Fetch the advertising id, with condition depend on manufacturer.
   * If manufacturer is amazon, it is read from the system settings, otherwise
   * [googleAdvertisingId] is used.
   *
   * @return [AdvertisingIdResult]
   */
  fun fetchAdvertisingId(): AdvertisingIdResult =
      try {
        if ("Amazon".equals(manufacturer, ignoreCase = true)) {
          val amazon = amazonAdvertisingId
          val resolver = amazon.resolver
          // Stays TRACKING_UNKNOWN with a null id when either setting is missing, because the
          // catch below leaves both values untouched.
          var state = TrackingState.TRACKING_UNKNOWN
          var id: String? = null
          try {
            val limitAdTracking = Settings.Secure.getInt(resolver, "limit_ad_tracking") != 0
            val advertisingId = Settings.Secure.getString(resolver, "advertising_id")
            // The id is exposed only if limit_ad_tracking reads 0, the id differs from the fixed
            // placeholder, and the cache's isTrackingDisabled check is false. Otherwise the state
            // is limited and the id stays null.
            if (!limitAdTracking && advertisingId != "00000000-0000-0000-0000-000000000000" &&
                !amazon.isTrackingDisabled()) {
              state = TrackingState.TRACKING_ENABLED
              id = advertisingId
            } else {
              state = TrackingState.TRACKING_LIMITED
            }
          } catch (e: Settings.SettingNotFoundException) {
          }
          AdvertisingIdResult(state, id)
        } else {
          googleAdvertisingId.getResult()
        }
      } catch (e: Exception) {
        Logger.debug("getAdvertisingId error", e)
        AdvertisingIdResult(TrackingState.TRACKING_UNKNOWN, "")
      }

  companion object {
    @JvmStatic
    fun resolveUniqueId(context: Context, forceNew: Boolean): String {
      var id = getAndroidId(context)
      // On API 26 and later getAndroidId always returns null, so this branch always runs there.
      if (forceNew || id == null) {
        id = getPrefsId(context)
      }
      return id
    }

    private fun getAndroidId(context: Context?): String? {
      var id: String? = null
      if (Build.VERSION.SDK_INT < 26) {
        if (allowedCbId(context)) {
          id = context?.contentResolver?.run {
              try {
                Settings.Secure.getString(this, "android_id")
              } catch (e: Exception) {
                // Because run is inline, this returns from getAndroidId itself, not just from the
                // lambda.
                return null
              }
          }

          // One fixed value is discarded and treated as if no id had been read.
          if (("9774d56d682e549c" == id)) {
            id = null
          }
        }
      }

      return id
    }

    private fun getPrefsId(context: Context?): String {
      var id: String? = null
      val prefs = context?.getSharedPreferences("cbPrefs", Context.MODE_PRIVATE)
      // Without a context, a new UUID is made on every call and never saved.
      if (prefs == null) {
        id = UUID.randomUUID().toString()
      } else {
        id = prefs.getString("cbUUID", null)
        if (id == null) {
          id = UUID.randomUUID().toString()
          val editor = prefs.edit()
          editor?.putString("cbUUID", id)?.apply()
        }
      }

      return id
    }

    // The "cb.limit.aid" meta-data set to 1 disables use of the Android ID.
    private fun allowedCbId(context: Context?): Boolean {
      try {
        context?.run {
          val info = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
          val value = info.metaData.get("cb.limit.aid")
          if (value is Int) {
            return value != 1
          }
        }
      } catch (e: Exception) {
      }

      return true
    }
  }
}
