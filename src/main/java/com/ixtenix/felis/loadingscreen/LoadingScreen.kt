/*
 * Declares a loading screen feature that is shown over a FragmentActivity, driven by progress and
 * text updates, and then hidden or reset.
 */
package com.ixtenix.felis.loadingscreen

import android.content.Context
import androidx.fragment.app.FragmentActivity
import feature.Feature

interface LoadingScreen : Feature<Context> {
    fun show(host: FragmentActivity, maxProgress: Int, textProgressId: Int)

    fun hide()

    fun setProgress(progress: Float)

    fun setProgressText(text: String, separatorId: Int = -1, textColorId: Int = -1)

    fun reset()
}
