/*
 * Tracks a single dismiss via the owner's presenter, skipping if presenter or tracker is null.
 */
package app.ads

internal class ReleaseCallback(private val owner: AdViewModel) : Function0<Unit> {
    override fun invoke() { (owner.presenter as AdPresenter?)?.eventTracker?.trackDismissOnce() }
}
