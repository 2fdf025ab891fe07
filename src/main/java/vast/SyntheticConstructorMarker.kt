/*
 * Holds no state; its constructor takes a DefaultConstructorMarker and discards it.
 */
package vast

import kotlin.jvm.internal.DefaultConstructorMarker

class SyntheticConstructorMarker(marker: DefaultConstructorMarker)
