package com.ixtenix.engine.loadingscreen

import androidx.fragment.app.FragmentActivity
import app.startup2.StartupController

interface LoadingScreenBinding {

    /**
     * Re-reads the background ratio after a configuration change.
     */
    fun refreshLayout()

    fun attach(activity: FragmentActivity, dialogHost: StartupController)

    fun isFinished(): Boolean

    fun hide()

    fun setProgress(progress: Float)

    /**
     * -1 keeps the default color and outline.
     */
    fun setProgressText(text: String, color: Int = -1, outline: Int = -1)

    fun showPostLoadingDialog()
}
