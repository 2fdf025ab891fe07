package app.ads

import app.util3.AppUtils

/**
 * Lazily builds a [PlayerController] from the Android and tracker components.
 */
internal class ComponentHolder2(androidComponent: ConfigSource, trackerComponent: IdentityHolder) {

    val component: Lazy<PlayerController> = AppUtils.createUnsafeLazy {
        // Casts run on first access and throw ClassCastException if either component is another
        // type.
        PlayerController(ContextHolder((androidComponent as AppDependencies).context, 0), (trackerComponent as LazyHolder).tracker())
    }
}
