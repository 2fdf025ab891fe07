package com.ixtenix.felis

import android.content.Intent
import com.ixtenix.felis.publisher.core.BaseSplashActivity

/**
 * The launcher: shows the splash, then opens MainActivity.
 */
class SplashActivity : BaseSplashActivity() {
    override fun getLaunchIntent(): Intent = Intent(this, MainActivity::class.java)
}
