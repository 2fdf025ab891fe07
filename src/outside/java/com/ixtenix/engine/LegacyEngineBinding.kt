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
    val gplay: Boolean

    /* ---- components ------------------------------------------------------------------------ */

    /**
     * Binding to manager for changeable application icon.
     */
    val changeableIcon: ChangeableIconBinding

    /**
     * Binding to cross promo.
     */
    val hubMapPlugin: LanviTecBinding

    /**
     * Binding to Game Center.
     */
    val gameCenter: GameCenterBinding

    /**
     * Binding to UserSupport plugin.
     */
    val userSupportBinding: UserSupportBinding

    /**
     * Binding to talkback / accessibility service.
     */
    val audioManager: TalkbackBinding

    /**
     * Binding to the Permissions module.
     */
    val permissions: PermissionsBinding

    /**
     * Binding to the UserState feature.
     */
    val userStateBinding: UserStateBinding

    /**
     * Binding to the Authentication feature.
     */
    val authentication: AuthenticationBinding

    /**
     * Binding to the Ad Manager feature.
     */
    val adManager: InventoryBinding

    /**
     * Uses InventoryBinding's nested PromoNewsBinding type, kept as its own property apart from
     * adManager.
     */
    val promoNewsManager: InventoryBinding.PromoNewsBinding

    /**
     * Binding to the Purchase Manager feature.
     */
    val purchaseManagerWrapper: BillingBinding

    /**
     * Binding to the Compliance Manager feature.
     */
    val complianceManagerWrapper: ComplianceBinding

    /**
     * Binding to the File Manager feature.
     */
    val fileManager: FileManagerBinding

    /**
     * Binding to the Loading Screen feature.
     */
    val loadingScreen: LoadingScreenBinding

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
    fun onEnterVideoGallery(source: String?)

    /**
     * Called by engine when video gallery closes.
     */
    fun onExitVideoGallery()

    fun onGameTransition(transitionType: Int)

    fun onUserStateRestore()

    fun afterFirstRoomSceneLoad()

    fun onAdjustmentChange()

    /* ---- "read only" properties ------------------------------------------------------------ */

    val compactAppName: String

    val appId: String

    val appBuild: String

    /**
     * Application's locale name.
     */
    val appLocale: String

    val appToken: String

    val uid: String

    val publisherId: String

    /**
     * Application's store group.
     */
    val storeGroup: String

    /**
     * Name of the platform.
     */
    val platform: String

    /**
     * Name of the user-agent.
     */
    val userAgentName: String

    /**
     * Version of the library.
     */
    val libraryVersion: String

    /**
     * Version of the promo library.
     */
    val promoLibraryVersion: String

    /**
     * Returns the country code of the user.
     */
    val countryCode: String

    val appVersion: String

    val appLanguage: String

    val buildTimestamp: Long

    val restoreId: String

    val serverBaseUrl: String

    val batteryInfo: String

    val inAppEventData: String

    val internetConnectionType: Int

    val commonQueryParams: String

    fun isAppInstalled(appId: String): Boolean
    /**
     * Nullable result, so callers must handle a feature name that yields no controller.
     */
    fun getSystemFeatureController(feature: String): SystemFeature?
    fun openUrl(url: String?)

    val androidApiVersion: Int

    val internalStoragePath: String

    fun loadGridData(): String
    val commonQueryParamsString: String
    val webQueryParamsString: String
    fun canSendEmail(): Boolean
    fun openAppInfoDialog()
    /**
     * Every argument may be null, so implementations must accept a share without title, body or
     * image.
     */
    fun openShareDialog(title: String?, body: String?, image: String?)
    fun dispatchException(msg: String?, stackTrace: Array<String?>?)
    /**
     * Unlike dispatchException, the message here is non-null, while the stack-trace array and its
     * lines may still be null.
     */
    fun saveAndSendStackTrace(message: String, stackTrace: Array<String?>?)
    fun logExternalAnalyticsEvent(eventName: String, jsonMap: String)
    fun openVideoGallery(url: String?, source: String?)
    fun launchInAppReview()
    /**
     * Both the array and each element are nullable, so implementations must cope with null
     * entries.
     */
    fun addBqEvents(data: Array<ByteArray?>?)
    fun addBqEvent(data: ByteArray?)
    fun reportNonFatalError(exception: Throwable)
    /**
     * Overload for errors without a Throwable: a nullable message plus nullable stack-trace lines.
     */
    fun reportNonFatalError(message: String?, stackTrace: Array<String?>?)
    fun reportBreadcrumb(message: String?)
    fun showNativeHtml(what: String?)
    /**
     * Every argument is nullable, including individual attachment paths inside the array.
     */
    fun startSendingLogsViaEmail(recipientEmail: String?, subject: String?, body: String?, attachmentPaths: Array<String?>?)
    fun addErrorReportingMetadata(section: String?, key: String?, metadata: String?)
    fun checkCameraHardware(): Boolean
    fun clearFirebaseDeepLink()
    /**
     * Nullable, so readers must handle a null link.
     */
    val firebaseDeepLink: String?
    fun launchInlineInstall(packageName: String?, fallbackUrl: String?)
    /**
     * Unlike isAppInstalled, this accepts a null appId and returns a Boolean.
     */
    fun openApp(appId: String?): Boolean
    fun reportBreadcrumbWithMetadata(message: String?, metadataJson: String?, type: String?)
    /**
     * Overload taking one metadataJson string for the section instead of a separate key and
     * metadata value.
     */
    fun addErrorReportingMetadata(section: String?, metadataJson: String?)
    fun nativeLogging(enabled: Boolean)
}
