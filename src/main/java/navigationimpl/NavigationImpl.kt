package navigationimpl

import androidx.fragment.app.FragmentActivity
import navigation.Navigation

/**
 * The native screens are fragments on the activity's back stack: back closes the top one, and
 * with none open the back press stays with the game.
 */
class NavigationImpl(val context: FragmentActivity) : Navigation {
    override fun handleBackPressed(): Boolean {
        val fragments = context.supportFragmentManager
        return fragments.backStackEntryCount > 0 && fragments.popBackStackImmediate()
    }
}
