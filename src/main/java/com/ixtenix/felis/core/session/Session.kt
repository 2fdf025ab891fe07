/*
 * Declares a session lifecycle of start, pause, resume and stop, with start and elapsed times, a
 * current scene, end-of-session listeners and an ad callback.
 */
package com.ixtenix.felis.core.session

import ads.AdCallback
import androidx.annotation.Keep

interface Session {
    fun isStarted(): Boolean

    fun start()

    fun getElapsedTime(): Long

    fun stop()

    fun getCurrentScene(): Scene?

    fun pause()

    fun resume()

    fun setCurrentScene(scene: Scene)

    fun addListener(listener: SessionListener)

    fun getStartTime(): Long

    fun setAdCallback(adCallback: AdCallback)

    fun isNewSession(): Boolean

    /**
     * Session listener interface for getting notified about session events.
     */
    interface SessionListener {
        /**
         * Called when session has ended.
         */
        fun onSessionEnded()
    }

    @Keep
    enum class Scene(val isThirdParty: Boolean) {
        RewardedVideo(true),
        Interstitial(true),
        Gameplay(false),
        VideoGallery(false),
        LanviTec(false),
        LanviTecDsp(true),
        SplashAd(true)
    }
}
