package app.config

/**
 * Configuration class for app and library initialization.
 *
 * @property publisherProvidedId ID provided by publisher.
 * @property publisherId ID of the publisher.
 * @property publisherName publisher name.
 * @property appLanguage app language declared by publisher.
 * @property advertisingIdImplementation defines how the advertising ID is obtained.
 * @property gdprApplies defines if the GDPR applies for the current user.
 * @property storeGroup identifies the store used by this app to publish.
 * @property isTestMode defines if the ads should be requested in test mode.
 */
public class InitConfig(
    public val publisherProvidedId: String,
    public val publisherId: String?,
    public val publisherName: String?,
    public val appLanguage: String,
    public val advertisingIdImplementation: AdvertisingIdImplementation = AdvertisingIdImplementation.AUTO,
    public val gdprApplies: Boolean,
    public val storeGroup: StoreGroup = StoreGroup.UNDEFINED,
    public val isTestMode: Boolean = false,
    public val userData: UserData? = null,
)
