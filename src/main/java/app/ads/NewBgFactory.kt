/*
 * Singleton factory that returns a new Background instance on each call.
 */
package app.ads

object NewBgFactory : () -> Background {
    override operator fun invoke(): Background {
        return Background()
    }

}
