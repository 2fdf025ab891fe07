/*
 * Builds the URL of a compliance web page served from bundled or downloaded assets, with device,
 * app, settings and user data as query parameters and the sub page as the fragment. buildUrl reads
 * the settings repository, package info and screen configuration, then blocks the calling thread
 * to fetch a test group before assembling the URI.
 */
package compliance.preference.collection

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import com.a11.compliance.core.collector.Initiator
import com.a11.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import extensions.getPackageInfoCompat
import kotlinx.coroutines.runBlocking
import locator.ServiceLocator
import repository.ComplianceSettingsRepository

internal class ComplianceUrlBuilder(
    private val subPage: String,
    private val params: Map<String, String> = emptyMap(),
    private val initiator: Initiator? = null,
    private val complianceSettingsRepository: ComplianceSettingsRepository,
    private val sharedPreferencesDataProvider: SharedPreferencesDataProvider,
) {
    fun buildUrl(context: Context): String {
        // A missing user id becomes an empty string, so "uid" is still sent, just with no value.
        val userId = complianceSettingsRepository.safeUserId ?: ""
        val settingData = complianceSettingsRepository.settings

        val pgn = context.packageName
        val pgi =
            context.packageManager.getPackageInfoCompat(context.packageName)
        val v = pgi.versionName ?: ""
        val sourceName = settingData.safeSourceName ?: ""
        val orientation =
            if (Configuration.ORIENTATION_LANDSCAPE == context.resources.configuration.orientation)
                "landscape"
            else
                "portrait"

        val requiredParams = mutableMapOf(
            "os" to "Android",
            "oV" to Build.VERSION.RELEASE,
            "aID" to pgn,
            "appVersion" to v,
            "aL" to settingData.locale,
            "sN" to sourceName,
            "cmV" to "6.2.1",
            "o" to orientation,
            "uid" to userId,
            "debug" to settingData.debugMode.toString(),
        )

        // "iS" is sent only when an initiator was supplied.
        initiator?.let {
            requiredParams["iS"] = it.name
        }

        val testGroupId =
            runBlocking {
                ServiceLocator.testGroupProvider().fetchTestGroup()?.id
            }
        testGroupId?.let {
            requiredParams["tId"] = it.toString()
        }

        // The stored flag picks the storage path over the packaged assets path; with no stored
        // value it defaults to false, so the assets path is used.
        val uriBuilder =
            Uri.parse(
                if (sharedPreferencesDataProvider.getBoolean("O7Compliance_IsRemoteWebBundleAvailable", false)) {
                    "https://appassets.androidplatform.net/storage/o7compliance/index.html"
                } else {
                    "https://appassets.androidplatform.net/assets/o7compliance/index.html"
                }
            ).buildUpon()

        // Caller params are appended before the required ones, and appendQueryParameter adds
        // rather than replaces, so a shared key appears twice.
        params.forEach { (key, value) ->
            uriBuilder.appendQueryParameter(key, value)
        }
        requiredParams.forEach { (key, value) ->
            uriBuilder.appendQueryParameter(key, value)
        }

        val prefixedUrl =
            uriBuilder
                .build()
                .toString()
                .let { url ->
                    if (!url.endsWith("/") && !url.contains("?")) {
                        url + "/"
                    } else {
                        url
                    }
                }

        // The sub page is passed as the URL fragment
        val finalUrl: String =
            buildString {
                // With subPage "settings" the result ends in
                // "...index.html?os=Android&...#settings/".
                append(prefixedUrl)
                append("#")
                append(subPage)
                append("/")
            }

        return finalUrl
    }
}
