package com.ixtenix.felis

import android.content.Intent
import com.ixtenix.felis.publisher.core.BaseSplashActivity

/**
 * The launcher: shows the splash, then opens MainActivity.
 */
class SplashActivity : BaseSplashActivity() {
    // The launch extras (a notification's "appLaunchedViaNotification" and "altId") go on to MainActivity.
    override fun getLaunchIntent(): Intent = Intent(this, MainActivity::class.java).putExtras(intent)
}
