/*
 * Empty class whose only constructor takes a nullable marker and ignores it.
 */
package app.view

import kotlin.jvm.internal.DefaultConstructorMarker

class DefaultArgsHelper(
    @Suppress("UNUSED_PARAMETER") marker: DefaultConstructorMarker?,
)
