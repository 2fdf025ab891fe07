/*
 * Holds one DownloadManagerRef as a read-only public property.
 */
package app.ads

class DownloadManagerHolder(val downloadManager: DownloadManagerRef) {
}
