/*
 * Turns a cached image file into a file Uri, or returns null when the file is missing or has zero
 * length.
 */
package ads.imageloader

import android.content.Context
import android.net.Uri
import app.view.BannerProviderBase
import logging.CrashLogger
import java.io.File

internal class FileUriTransformer(context: Context, input: File) : BannerProviderBase<File, Uri>(context, input) {
    public override fun transform(input: File): Uri? =
        input.takeIf { it.exists() && it.length() > 0L }?.let {
            try {
                Uri.fromFile(it)
            } catch (t: Throwable) {
                CrashLogger.logError(t)
                null
            }
        }
}
