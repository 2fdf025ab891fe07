/*
 * Builds a ConsentTargeter from the context of the holder's app dependencies.
 */
package app.ads

class ConfigLambda(val holder: ConfigHolder) : () -> ConsentTargeter {
    override fun invoke(): ConsentTargeter {
        // The cast throws ClassCastException if the dependencies are another type.
        val appDeps = ConfigHolder.appDependencies(holder) as AppDependencies
        return ConsentTargeter(appDeps.context)
    }
}
