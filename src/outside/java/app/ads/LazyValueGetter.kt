/*
 * Callable that returns the Config held in holder's lazyValue.
 */
package app.ads

class LazyValueGetter(val holder: LazyHolder) : () -> Config {

    override fun invoke(): Config = holder.lazyValue.value
}
