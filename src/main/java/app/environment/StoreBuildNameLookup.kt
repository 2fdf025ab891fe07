package app.environment

import android.content.pm.PackageManager
import util.getApplicationInfoCompat

class StoreBuildNameLookup(private val owner: AppEnvironment, private val packageName: String) {
    suspend operator fun invoke(): String? {
        // Reads a store build name from an installed package's application metadata, giving null
        // when the metadata, the key or its value is missing or empty.
        val metaData = owner.context.packageManager.getApplicationInfoCompat(
            packageName,
            PackageManager.GET_META_DATA
        ).metaData

        return metaData?.getString("com.ixtenix.felis.core.STORE_BUILD", null)?.takeIf { it.isNotEmpty() }
    }
}
