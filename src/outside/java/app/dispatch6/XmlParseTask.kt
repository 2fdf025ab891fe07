/*
 * Defers a four-argument Fl.a call over a parser, a helper and two B_2 values. The public
 * constructor used fixes the kind, and invoke passes helper and source to Fl.a in the matching
 * order.
 */
package app.dispatch6

import com.inmobi.media.Fl
import kotlin.jvm.internal.B_2
import org.xmlpull.v1.XmlPullParser

internal class XmlParseTask private constructor(
    private val parser: XmlPullParser,
    private val helper: Fl,
    private val source: B_2,
    private val target: B_2,
    private val kind: Int
) : () -> Any? {

    /**
     * Putting helper before source selects kind 1, which calls Fl.a with helper second.
     */
    constructor(
        parser: XmlPullParser,
        helper: Fl,
        source: B_2,
        target: B_2
    ) : this(parser, helper, source, target, 1)

    // The order of the arguments selects the argument order passed to Fl.a
    constructor(
        parser: XmlPullParser,
        source: B_2,
        helper: Fl,
        target: B_2
    ) : this(parser, helper, source, target, 0)

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                return Fl.a(parser, source, helper, target)
            }
            else -> {
                return Fl.a(parser, helper, source, target)
            }
        }
    }
}
