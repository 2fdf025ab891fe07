/*
 * Replay command that only logs that it ran when invoked.
 */
package app.ads

object VideoReplayCommand : () -> Unit {
    override fun invoke() {
        Logger.log("Video replay command is run")
    }
}
