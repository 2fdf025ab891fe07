/*
 * A singleton function object that builds a new AdSession for each Context passed in.
 */
package app.ads

import android.content.Context

object AdSessionFactory : (Context) -> AdSession {

    override fun invoke(it: Context): AdSession {
        return AdSession(it)
    }
}
