/*
 * Reacts to ad form load, failure and expiry for an AdSessionHolder, with kind selecting one of
 * two behaviours. After a load, the form is bound to the owner. Once no elements are pending and
 * the ad queue flushes, the session is finished. Failures and expiry go to handleError for kind 0
 * and to handleFormEvent with the owner's last state otherwise.
 */
package ads.render

import ads.config.AdError2
import app.player.PlayerBase
import forms.AdForm

class AdFormCallbacks(
    val owner: AdSessionHolder,
    val kind: Int
) : PlayerBase(owner, 8) {

    override fun onAdFormLoaded(adForm: AdForm) {
        when (kind) {
            0 -> {
                super.onAdFormLoaded(adForm)
                // Kind 0 runs the completion check only when binding succeeded; a failed bind
                // reports a load failure instead.
                if (!owner.bindForm(adForm)) {
                    onAdFormFailToLoad(adForm, AdError2("Failed to setup ad element ($adForm)"))
                } else if (AdSessionHolder.pendingElements(owner).isEmpty() && owner.adQueue.tryFlush(true)) {
                    owner.sessionController.finishSession(owner)
                }
            }

            else -> {
                super.onAdFormLoaded(adForm)
                // Unlike kind 0, the completion check below still runs after a failed bind has
                // been reported.
                if (!owner.bindForm(adForm, true)) {
                    onAdFormFailToLoad(adForm, AdError2("Failed to setup ad element ($adForm)"))
                }
                // tryFlush is called only when nothing is pending, because && short-circuits.
                if (AdSessionHolder.pendingElements(owner).isEmpty() && owner.adQueue.tryFlush(true)) {
                    owner.sessionController.finishSession(owner)
                }
            }
        }
    }

    override fun onAdFormFailToLoad(adForm: AdForm, error: AdError2) {
        when (kind) {
            0 -> {
                super.onAdFormFailToLoad(adForm, error)
                owner.handleError(error)
            }

            else -> {
                super.onAdFormFailToLoad(adForm, error)
                owner.handleFormEvent(adForm, owner.lastState)
            }
        }
    }

    override fun onAdFormExpired(adForm: AdForm, error: AdError2?) {
        when (kind) {
            0 -> {
                super.onAdFormExpired(adForm, error)
                owner.handleError(error)
            }

            else -> {
                super.onAdFormExpired(adForm, error)
                owner.handleFormEvent(adForm, owner.lastState)
            }
        }
    }
}
