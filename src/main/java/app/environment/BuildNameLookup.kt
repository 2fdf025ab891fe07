package app.environment

class BuildNameLookup(private val owner: AppEnvironment, private val packageName: String) {
    suspend operator fun invoke(): String {
        // Try getting build name from application metadata
        owner.getBuildNameFromMetadata(packageName)?.let {
            // Metadata takes precedence over the legacy activity name; "gplay" is returned only
            // when both give null.
            return it
        }

        // Try getting build name from any activity from com.ixtenix.identify.build.(BuildName) package
        owner.getBuildNameFromLegacyActivity(packageName)?.let {
            return it
        }

        // Fallback to Google Play
        return "gplay"
    }
}
