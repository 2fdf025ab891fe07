package com.ixtenix.engine

import com.ixtenix.engine.authentication.AuthenticationBinding
import com.ixtenix.engine.billing.BillingBinding
import com.ixtenix.engine.changeableicon.ChangeableIconBinding
import com.ixtenix.engine.compliance.ComplianceBinding
import com.ixtenix.engine.countrymanager.CountryManagerBinding
import com.ixtenix.engine.lanvitec.LanviTecBinding
import com.ixtenix.engine.filemanager.FileManagerBinding
import com.ixtenix.engine.gamecenter.GameCenterBinding
import com.ixtenix.engine.inventory.InventoryBinding
import com.ixtenix.engine.loadingscreen.LoadingScreenBinding
import com.ixtenix.engine.notifications.NotificationBinding
import com.ixtenix.engine.obstructions.DisplayObstructionsBinding
import com.ixtenix.engine.permissions.PermissionsBinding
import com.ixtenix.engine.talkback.TalkbackBinding
import com.ixtenix.engine.userstate.UserStateBinding
import com.ixtenix.engine.usersupport.UserSupportBinding
import com.ixtenix.felis.core.info.systemfeature.SystemFeature

/**
 * Binding between the engine and the host application.
 */
interface LegacyEngineBinding : EngineBinding, DisplayObstructionsBinding, NotificationBinding, CountryManagerBinding {

    /**
     * Implementers must also provide every member of EngineBinding, DisplayObstructionsBinding,
     * NotificationBinding and CountryManagerBinding, which this interface extends.
     */
    fun getGplay(): Boolean

    /* ---- components ------------------------------------------------------------------------ */

    /**
     * Binding to manager for changeable application icon.
     */
    fun getChangeableIcon(): ChangeableIconBinding

    /**
     * Binding to cross promo.
     */
    fun getHubMapPlugin(): LanviTecBinding

    /**
     * Binding to Game Center.
     */
    fun getGameCenter(): GameCenterBinding

    /**
     * Binding to UserSupport plugin.
     */
    val userSupportBinding: UserSupportBinding

    /**
     * Binding to talkback / accessibility service.
     */
    fun getAudioManager(): TalkbackBinding

    /**
     * Binding to the Permissions module.
     */
    fun getPermissions(): PermissionsBinding

    /**
     * Binding to the UserState feature.
     */
    val userStateBinding: UserStateBinding

    /**
     * Binding to the Authentication feature.
     */
    fun getAuthentication(): AuthenticationBinding

    /**
     * Binding to the Ad Manager feature.
     */
    fun getAdManager(): InventoryBinding

    /**
     * Uses InventoryBinding's nested PromoNewsBinding type, kept as its own property apart from
     * adManager.
     */
    fun getPromoNewsManager(): InventoryBinding.PromoNewsBinding

    /**
     * Binding to the Purchase Manager feature.
     */
    fun getPurchaseManagerWrapper(): BillingBinding

    /**
     * Binding to the Compliance Manager feature.
     */
    fun getComplianceManagerWrapper(): ComplianceBinding

    /**
     * Binding to the File Manager feature.
     */
    fun getFileManager(): FileManagerBinding

    /**
     * Binding to the Loading Screen feature.
     */
    fun getLoadingScreen(): LoadingScreenBinding

    /* ---- engine application callbacks ------------------------------------------------------ */

    /**
     * Called when the engine has finished loading and is ready to communicate with the host application.
     */
    fun readyToReceiveMessages()

    /**
     * Called when the application was paused.
     */
    fun pauseToHome()

    /**
     * Called when the application is attempting to end.
     */
    fun applicationQuit()

    /**
     * Called by engine when user is in the parental mode.
     */
    fun onEnterParentalMode()

    /**
     * Called by engine when user is back from the parental mode.
     */
    fun onExitParentalMode()

    /**
     * Called by engine when video gallery opens.
     */
    fun onEnterVideoGallery(source: String)

    /**
     * Called by engine when video gallery closes.
     */
    fun onExitVideoGallery()

    fun onGameTransition(transitionType: Int)

    fun onUserStateRestore()

    fun afterFirstRoomSceneLoad()

    fun onAdjustmentChange()

    /* ---- "read only" properties ------------------------------------------------------------ */

    fun getCompactAppName(): String

    fun getAppId(): String

    fun getAppBuild(): String

    /**
     * Application's locale name.
     */
    fun getAppLocale(): String

    fun getAppToken(): String

    fun getUid(): String?

    fun getPublisherId(): String

    /**
     * Application's store group.
     */
    fun getStoreGroup(): String

    /**
     * Name of the platform.
     */
    fun getPlatform(): String

    /**
     * Name of the user-agent.
     */
    fun getUserAgentName(): String

    /**
     * Version of the library.
     */
    fun getLibraryVersion(): String

    /**
     * Version of the promo library.
     */
    fun getPromoLibraryVersion(): String

    /**
     * Returns the country code of the user.
     */
    fun getCountryCode(): String

    fun getAppVersion(): String

    fun getAppLanguage(): String

    fun getBuildTimestamp(): Long

    fun getRestoreId(): String?

    fun getServerBaseUrl(): String

    fun getBatteryInfo(): String

    fun getInAppEventData(): String

    fun getInternetConnectionType(): Int

    fun getCommonQueryParams(): String

    fun isAppInstalled(appId: String): Boolean
    /**
     * Nullable result, so callers must handle a feature name that yields no controller.
     */
    fun getSystemFeatureController(feature: String): SystemFeature?
    fun openUrl(url: String)

    fun getAndroidApiVersion(): Int

    fun getInternalStoragePath(): String

    fun loadGridData(): String
    fun getCommonQueryParamsString(): String
    fun getWebQueryParamsString(): String
    fun canSendEmail(): Boolean
    fun openAppInfoDialog()
    /**
     * Title and image may be null, so implementations must accept a share without them.
     */
    fun openShareDialog(title: String?, body: String, image: String?)
    fun dispatchException(msg: String, stackTrace: Array<String>)
    fun saveAndSendStackTrace(message: String, stackTrace: Array<String>)
    fun logExternalAnalyticsEvent(eventName: String, jsonMap: String?)
    fun openVideoGallery(url: String?, source: String?)
    fun launchInAppReview()
    fun addBqEvents(data: Array<ByteArray>)
    fun addBqEvent(data: ByteArray)
    fun reportNonFatalError(exception: Throwable)
    /**
     * Overload for errors without a Throwable: a message plus the engine's stack-trace lines.
     */
    fun reportNonFatalError(message: String, stackTrace: Array<String>)
    fun reportBreadcrumb(message: String)
    fun showNativeHtml(what: String)
    /**
     * Every argument is nullable, including the attachment array.
     */
    fun startSendingLogsViaEmail(recipientEmail: String?, subject: String?, body: String?, attachmentPaths: Array<String>?)
    fun addErrorReportingMetadata(section: String, key: String, metadata: String)
    fun checkCameraHardware(): Boolean
    fun clearFirebaseDeepLink()
    /**
     * Nullable, so readers must handle a null link.
     */
    fun getFirebaseDeepLink(): String?
    fun launchInlineInstall(packageName: String, fallbackUrl: String)
    /**
     * Unlike isAppInstalled, this launches the app and returns whether that worked.
     */
    fun openApp(appId: String): Boolean
    fun reportBreadcrumbWithMetadata(message: String, metadataJson: String, type: String)
    /**
     * Overload taking one metadataJson string for the section instead of a separate key and
     * metadata value.
     */
    fun addErrorReportingMetadata(section: String, metadataJson: String)
    fun nativeLogging(enabled: Boolean)
}
