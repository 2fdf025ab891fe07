package com.ixtenix.felis

import android.content.Context
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import ads.callback2.InterstitialAdapter
import app.defaults.LoadingScreenImpl
import app.environment.AppEnvironment
import app.gamecenter.GameCenterManager
import app.largescreen.FoldStateTracker
import app.largescreen.OrientationController
import app.loading.LoadingStateImpl
import app.notifications.NotificationLifecycleBinding
import app.permissions.PermissionManager
import app.permissions.PermissionStore
import app.notifications.local.LocalNotificationScheduler
import app.obstructions.DisplayObstructionsController
import app.startup2.StartupController
import auth.AuthenticationService
import auth.session.SessionHost
import com.ixtenix.engine.billing.BillingBindingImpl
import com.ixtenix.engine.changeableicon.ChangeableIconBindingImpl
import com.ixtenix.engine.countrymanager.CountryManagerBindingImpl
import com.ixtenix.engine.filemanager.FileManagerBindingImpl
import com.ixtenix.engine.lanvitec.LanviTecBindingImpl
import com.ixtenix.engine.promo.PromoNewsManager
import com.ixtenix.engine.talkback.TalkbackBindingImpl
import com.ixtenix.engine.usersupport.UserSupportBindingImpl
import com.ixtenix.felis.billing.api.BillingLoader
import com.ixtenix.felis.userstate.UserState
import consent.compliance.ComplianceManager
import app.insets.RenderRequest as ImmersiveMode
import loadingscreen.LoadingScreenBindingImpl
import messaging.EngineMessengerImpl
import app.navigation.NavigationManager
import app.navigation.NavigationResultStore
import app.navigation.RouteResolver
import javax.inject.Provider
import performance.AppStateMetadataTracker
import state.report.AppStateReporter
import state.report.AppStateReporterFactory
import reporting.Report
import screen.ScreenMetadataTracker
import state.report.EventHandler

/**
 * The "OnCreateFelis" trace block, run after the engine part of onCreate: sets up the activity's
 * views and assigns every lateinit field, which onCreate reads right afterwards.
 */
class OnCreateTask(
    private val activity: MainActivity,
    private val savedInstanceState: Bundle?,
) : () -> Unit {
    override fun invoke() {
        val core = AppEnvironment.component
        val scope = activity.lifecycleScope

        // The loading screen finds its containers by id in this layout once attached.
        val root = activity.layoutInflater.inflate(R.layout.activity_main, null) as ConstraintLayout
        activity.setContentView(root)
        activity.rootLayout = root
        activity.bannerHostContainer = ViewCompat.requireViewById<RelativeLayout>(root, R.id.panel)
        activity.immersiveMode = ImmersiveMode(activity)
        activity.immersiveMode.setContentView(root)
        activity.widgets = ArrayList()

        activity.analytics = core.analytics()
        activity.connectivityObserver = core.connectivityObserver()
        activity.appStateMetadataTracker = AppStateMetadataTracker(
            AppStateReporterFactory({ core.environment() }, { core.applicationScope() }).get() as AppStateReporter
        )
        activity.screenMetadataTracker = ScreenMetadataTracker(core.applicationScope(), core.backgroundDispatcher)
        val messenger = EngineMessengerImpl(activity)
        activity.engineMessenger = messenger

        activity.billing = BillingLoader.billing
        activity.billingBinding = BillingBindingImpl(activity, activity.billing)
        val authentication = AuthenticationService().apply { load(activity.applicationContext) }
        activity.authenticationBinding = SessionHost(activity, authentication, scope)
        // No source names the game's achievement and leaderboard tables: calls by index find no id.
        activity.gameCenterBinding = GameCenterManager(activity, authentication, scope, emptyMap(), emptyMap())
        activity.inventoryBinding = InterstitialAdapter(messenger, core.jsonParser(), Report(), activity, core.analytics(), PromoNewsManager())
        activity.lanviTecBinding = LanviTecBindingImpl(messenger)
        activity.complianceBinding = ComplianceManager(activity.applicationContext)
        activity.fileManagerBinding = FileManagerBindingImpl()
        activity.talkbackBinding = TalkbackBindingImpl()
        activity.permissionsBinding = PermissionManager(
            activity,
            PermissionStore({ activity.getSharedPreferences("FelisPermissions", Context.MODE_PRIVATE) }, core.backgroundDispatcher),
            core.eventBus(), scope
        )
        activity.changeableIconBinding = ChangeableIconBindingImpl()
        activity.userStateBinding = object : UserState {}
        activity._userSupportBinding = UserSupportBindingImpl()
        activity.countryManagerBinding = CountryManagerBindingImpl(activity, AppEnvironment.instance())
        activity.displayObstructionsBinding = DisplayObstructionsController(
            activity.displayObstructions, core.jsonParser(), messenger, activity, scope, core.backgroundDispatcher
        )
        activity.notificationBinding = NotificationLifecycleBinding(
            activity, core.analytics(), LocalNotificationScheduler(activity), core.singleDispatcherScope
        )
        activity.loadingScreenBinding = LoadingScreenBindingImpl(
            activity, messenger, activity, activity, LoadingScreenImpl(activity, scope), LoadingStateImpl(),
            object : EventHandler {}, scope
        )

        activity.navigation = NavigationManager(activity, RouteResolver(activity), NavigationResultStore(), null, Provider { scope })
        activity.navigation.attachTo(ViewCompat.requireViewById(root, R.id.felis_nav_host))

        activity.billing.initialize(activity)
        activity.loadingScreenBinding.attach(activity, StartupController(scope))

        val handler = OrientationController(FoldStateTracker(activity), activity, scope)
        activity.largeScreenHandler = handler
        // Fold changes apply their orientation directly, past the rule in setRequestedOrientation.
        handler.startObserving { orientation -> MainActivity.handleIntValue(activity, orientation) }
    }
}
