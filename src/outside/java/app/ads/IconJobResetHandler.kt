/*
 * Completion handler that clears the owner's icon download job, whatever the cause.
 */
package app.ads

internal class IconJobResetHandler(private val owner: AppIconView) : (Throwable?) -> Unit {
	override fun invoke(cause: Throwable?) {
		owner.setAppIconDownloadJob(null)
	}
}
