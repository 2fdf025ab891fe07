/*
 * Wraps one of several unrelated single-argument operations as a plain function object. The kind,
 * fixed at construction, picks the operation. Each invoke casts the receiver and argument to the
 * types that branch expects, so a mismatched pair throws ClassCastException.
 */
package app.dispatch6

import app.data.DatabaseConfig
import app.data.DatabaseHolder
import app.data.DatabaseOpenHelper
import app.nodes.Node
import app.nodes.NodeMapper
import app.prefs.PreferencesHolder
import app.sql.SqlDatabase
import com.inmobi.media.Df_2
import com.inmobi.media.I2_2
import com.inmobi.media.Ne_2
import com.inmobi.media.ci_2
import com.inmobi.media.r7_2
import com.inmobi.media.va_2
import com.inmobi.media.xc_2

internal class DispatchingFunction(
    private val receiver: Any?,
    private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> return r7_2.a(receiver as Df_2, arg as ci_2)
            1 -> return va_2.a(receiver as va_2, arg as Ne_2)
            2 -> return xc_2.a(receiver as IntArray, arg as I2_2)
            // Casting the receiver only checks its type; the node itself is returned unchanged.
            3 -> {
                val node = arg as Node
                receiver as NodeMapper
                return node
            }
            4 -> {
                // Stores the argument in the holder and yields Unit, so callers get the side
                // effect rather than a value.
                val db = arg as SqlDatabase
                (receiver as DatabaseHolder).database = db
                return Unit
            }
            5 -> {
                arg as DatabaseConfig
                receiver as DatabaseOpenHelper
                TODO()
            }
            6 -> {
                return (receiver as PreferencesHolder).valueAt(arg as Int)
            }
            else -> return (receiver as CharSequence).substring(arg as IntRange)
        }
    }
}
