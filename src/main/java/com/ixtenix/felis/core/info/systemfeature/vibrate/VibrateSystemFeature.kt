package com.ixtenix.felis.core.info.systemfeature.vibrate

import android.content.Context
import android.os.Vibrator
import com.ixtenix.felis.core.info.systemfeature.SystemFeature

/**
 * The "vibrate" system feature: supported when the device has a vibrator.
 */
class VibrateSystemFeature(context: Context) : SystemFeature("vibrate", {
    (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?)?.hasVibrator() == true
})
