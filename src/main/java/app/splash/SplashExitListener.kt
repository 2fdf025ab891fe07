/*
 * Ends the system splash screen at once with no exit animation: its view is first detached through
 * ViewHelper, then removed.
 */
package app.splash

import android.window.SplashScreen
import android.window.SplashScreenView
import app.view.ViewHelper

class SplashExitListener: SplashScreen.OnExitAnimationListener {
    override fun onSplashScreenExit(splashScreenView: SplashScreenView) {
        ViewHelper.detach(splashScreenView)
        splashScreenView.remove()
    }
}
