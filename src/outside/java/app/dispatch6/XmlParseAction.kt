/*
 * Defers one of two Fl parsing calls on the same parser, helper and source: kind 0 runs Fl.b on
 * invoke, and any other kind runs Fl.a.
 */
package app.dispatch6

import com.inmobi.media.Fl
import kotlin.jvm.internal.B_2
import org.xmlpull.v1.XmlPullParser

internal class XmlParseAction(
    private val parser: XmlPullParser,
    private val helper: Fl,
    private val source: B_2,
    private val kind: Int
) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                return Fl.b(parser, helper, source)
            }
            else -> {
                return Fl.a(parser, helper, source)
            }
        }
    }
}
