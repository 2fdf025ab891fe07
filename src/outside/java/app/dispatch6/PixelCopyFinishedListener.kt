/*
 * Forwards each PixelCopy completion and its result code to qg_2.a, along with the stored callback
 * and owner.
 */
package app.dispatch6

import android.view.PixelCopy
import com.inmobi.media.qg_2
import kotlin.jvm.internal.B_2

internal class PixelCopyFinishedListener(
    private val callback: B_2,
    private val owner: qg_2
) : PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(copyResult: Int) {
        qg_2.a(callback, owner, copyResult)
    }
}
