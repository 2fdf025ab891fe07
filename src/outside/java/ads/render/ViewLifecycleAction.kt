/*
 * Performs one of four actions on a value for an AppOpenLambda owner, depending on kind. It can
 * remove a session, forward an error to a banner view still referenced by the error listener, or
 * track a session slot's appearance or disappearance through the owner's visibility tracker. Kind
 * 2 posts a kind-3 action for the same session to the owner's handler before registering
 * appearance tracking.
 */
package ads.render

import ads.config.AdError2
import ads.config.Visibility
import banner.BannerAdView2
import banner.BannerVisibilityCallback
import visibility.DisappearCallback
import tasks.Action
import tasks.Handlers

class ViewLifecycleAction(
    val owner: AppOpenLambda,
    val kind: Int
) : Action {

    /**
     * The session argument is ignored; this constructor always builds a kind-1 error action.
     */
    constructor(owner: AppOpenLambda, session: AdSession) : this(owner, 1)

    override fun execute(value: Any?) {
        when (kind) {
            0 -> {
                // Each kind casts value unchecked, so a value of the wrong type throws
                // ClassCastException.
                val session = value as AdSession
                owner.sessions.remove(session)
            }

            1 -> {
                val error = value as AdError2
                val listener = owner.errorListener
                // If the reference has been cleared, the error is dropped; a referent that is not
                // a BannerAdView2 makes the cast throw.
                val bannerRef = listener.callbackRef.get() as BannerAdView2?
                if (bannerRef != null) {
                    BannerAdView2.onPreparingForShowFail(bannerRef, error)
                }
            }

            2 -> {
                val session = value as AdSession
                Handlers.post(
                    owner.handler,
                    object : Action {
                        override fun execute(value: Any?) {
                            ViewLifecycleAction(owner, 3).execute(session)
                        }
                    }
                )

                val callback = BannerVisibilityCallback(session, 2)

                owner.visibility.track(
                    (session as AdSessionHolder).slot,
                    Visibility.Appear,
                    callback
                )
            }

            else -> {
                val session = value as AdSession
                val callback = DisappearCallback(8, owner, session)
                val holder = session as AdSessionHolder
                holder.markHidden(true)
                owner.visibility.track(
                    holder.slot,
                    Visibility.Disappear,
                    callback
                )
            }
        }
    }
}
