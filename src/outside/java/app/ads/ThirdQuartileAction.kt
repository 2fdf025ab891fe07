/*
 * Callback that reports the third-quartile playback event for a video renderable, together with
 * its properties, player info, OMID tracker and partner.
 */
package app.ads

internal class ThirdQuartileAction(
    private val dependency: VideoRenderable
) : () -> Unit {
    override fun invoke() {
        TrackingHelper.send(
            Analytics.ThirdQuartileEvent,
            createProperties(dependency, "thirdQuartile"),
            playerInfo = dependency.playerInfo,
            omidAdTracker = getOmManager(dependency),
            omidPartner = getPartner(dependency)
        )
    }
}
