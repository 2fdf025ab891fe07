/*
 * Static entry points that forward promotion requests and display calls to a PreferencesHolder.
 * Each method casts the given AttachedView to PreferencesHolder, so a view of any other type
 * throws ClassCastException before any work starts. Config and embedded-promotion requests go
 * through the holder's own methods. The initial config request goes through the holder's
 * controller and is observed as LiveData. Showing a promotion is posted to the activity's UI
 * thread.
 */
package app.promotion

import androidx.fragment.app.FragmentActivity
import app.ads.media.SwitchFunction
import app.callback.DispatchingLambda
import app.promotion.controller.PromotionController
import app.promotion.controller.PromotionRequest
import app.promotion.impl.PreferencesHolder
import app.tasks.AdInfo2
import app.tasks.EmbeddedPromotionRunnable

abstract class PromotionBridge {

    companion object {

        @JvmStatic
        fun requestInitialConfigOnStart(
            this_: AttachedView,
            activity: FragmentActivity,
            onSuccess: Function1<Any?, Unit>,
            onFail: Function1<Any?, Unit> = { }
        ) {
            val holder = this_ as PreferencesHolder
            val onResult = SwitchFunction(holder, onSuccess, onFail, 6)
            val controller = holder.controller
            // The initial config is requested only once
            if (PromotionController.initialConfigRequested.compareAndSet(false, true)) {
                val request = PromotionRequest(2, null)
                val result = controller.loader.launchAsLiveData(request)
                val dispatcher = DispatchingLambda(onResult, 7)
                val observer = AdInfo2(7, dispatcher)
                // Delivery is bound to the controller's lifecycle owner, so LiveData passes
                // results only while that owner is active and drops the observer when it is
                // destroyed.
                result.observe(controller.lifecycleOwner, observer)
            }
        }

        @JvmStatic
        fun requestConfig(
            this_: AttachedView,
            onSuccess: Function1<Any?, Unit>,
            onFail: Function1<Any?, Unit> = { }
        ) {
            val holder = this_ as PreferencesHolder
            holder.requestConfig(onSuccess, onFail)
        }

        @JvmStatic
        fun requestEmbeddedPromotion(
            this_: AttachedView,
            onSuccess: Function1<Any?, Unit>,
            onFail: Function1<Any?, Unit> = { }
        ) {
            val holder = this_ as PreferencesHolder
            holder.requestEmbeddedPromotion(onSuccess, onFail)
        }

        @JvmStatic
        fun showEmbeddedPromotion(
            this_: AttachedView,
            actionType: String,
            activity: FragmentActivity,
            onClosed: Function0<Unit> = { }
        ) {
            val holder = this_ as PreferencesHolder
            // runOnUiThread runs the runnable at once when already on the main thread, otherwise
            // it posts it there.
            activity.runOnUiThread(EmbeddedPromotionRunnable(holder, onClosed, actionType, activity, 3))
        }
    }

}
