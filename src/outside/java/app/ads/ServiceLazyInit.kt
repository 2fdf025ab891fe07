/*
 * Each call builds a new DownloadManagerHolder around the value of the owner's downloadManager.
 */
package app.ads

internal class ServiceLazyInit(private val owner: AdServiceComponent) : Function0<Any?> {
    override fun invoke(): Any? = DownloadManagerHolder(owner.downloadManager.value)
}
