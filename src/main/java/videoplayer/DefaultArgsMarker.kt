/*
 * A class that takes a nullable DefaultConstructorMarker in its constructor and stores nothing.
 */
package videoplayer

import kotlin.jvm.internal.DefaultConstructorMarker

class DefaultArgsMarker(marker: DefaultConstructorMarker?)
