package supportdi

import android.app.Activity
import dagger.internal.DoubleCheck
import di.CoreComponent
import support.SupportManager
import support.UserSupportPrefsProvider

/**
 * The user support objects of one activity: the help desk's manager over the user support preferences.
 */
class SupportComponent(val coreComponent: CoreComponent, private val activity: Activity) {
    private val preferences = DoubleCheck.provider(UserSupportPrefsProvider { coreComponent.context() })
    private val manager by lazy { SupportManager(activity, preferences.get()) }

    fun getSupportManager(): SupportManager = manager
}
