/*
 * Holds an Android Context and implements ContextSource with it.
 */
package app.ads

import android.content.Context

class ContextHolder(val context: Context) : ContextSource
