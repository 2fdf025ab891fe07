package com.ixtenix.felis

import android.os.Bundle
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import ads.callback2.InterstitialAdapter
import app.defaults.LoadingScreenImpl
import app.environment.AppEnvironment
import app.largescreen.FoldStateTracker
import app.largescreen.OrientationController
import app.loading.LoadingStateImpl
import app.notifications.NotificationLifecycleBinding
import app.notifications.local.LocalNotificationScheduler
import app.obstructions.DisplayObstructionsController
import app.startup2.StartupController
import com.ixtenix.engine.NoGameCenterBinding
import com.ixtenix.engine.SignedOutAuthenticationBinding
import com.ixtenix.engine.billing.BillingBindingImpl
import com.ixtenix.engine.changeableicon.ChangeableIconBindingImpl
import com.ixtenix.engine.compliance.ComplianceBindingImpl
import com.ixtenix.engine.countrymanager.CountryManagerBindingImpl
import com.ixtenix.engine.filemanager.FileManagerBindingImpl
import com.ixtenix.engine.lanvitec.LanviTecBindingImpl
import com.ixtenix.engine.permissions.PermissionsBindingImpl
import com.ixtenix.engine.promo.PromoNewsManager
import com.ixtenix.engine.talkback.TalkbackBindingImpl
import com.ixtenix.engine.userstate.UserStateBindingImpl
import com.ixtenix.engine.usersupport.UserSupportBindingImpl
import com.ixtenix.felis.billing.UnpaidBilling
import app.insets.RenderRequest as ImmersiveMode
import loadingscreen.LoadingScreenBindingImpl
import messaging.EngineMessengerImpl
import navigationimpl.NavigationImpl
import performance.AppStateMetadataTracker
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
        activity.appStateMetadataTracker = AppStateMetadataTracker()
        activity.screenMetadataTracker = ScreenMetadataTracker(core.applicationScope(), core.backgroundDispatcher)
        val messenger = EngineMessengerImpl(activity)
        activity.engineMessenger = messenger

        activity.billing = UnpaidBilling()
        activity.billingBinding = BillingBindingImpl(activity, activity.billing)
        activity.authenticationBinding = SignedOutAuthenticationBinding()
        activity.gameCenterBinding = NoGameCenterBinding()
        activity.inventoryBinding = InterstitialAdapter(messenger, core.jsonParser(), Report(), activity, core.analytics(), PromoNewsManager())
        activity.lanviTecBinding = LanviTecBindingImpl(messenger)
        activity.complianceBinding = ComplianceBindingImpl()
        activity.fileManagerBinding = FileManagerBindingImpl()
        activity.talkbackBinding = TalkbackBindingImpl()
        activity.permissionsBinding = PermissionsBindingImpl()
        activity.changeableIconBinding = ChangeableIconBindingImpl()
        activity.userStateBinding = UserStateBindingImpl()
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

        activity.navigation = NavigationImpl(activity)

        activity.billing.initialize(activity)
        activity.loadingScreenBinding.attach(activity, StartupController(scope))

        val handler = OrientationController(FoldStateTracker(activity), activity, scope)
        activity.largeScreenHandler = handler
        // Fold changes apply their orientation directly, past the rule in setRequestedOrientation.
        handler.startObserving { orientation -> MainActivity.handleIntValue(activity, orientation) }
    }
}
