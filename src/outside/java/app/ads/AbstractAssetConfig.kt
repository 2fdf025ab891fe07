package app.ads

import I5.AssetSource

/**
 * Base class for asset configuration data.
 * [disabled] is always the inverse of [enabled].
 */
internal sealed class AbstractAssetConfig(
    val name: String,
    val primary: AssetSource,
    val fallback: AssetSource,
    val enabled: Boolean = false,
    // Accepted but not used: [disabled] is derived from [enabled].
    disabledFlag: Boolean = true,
) {
    /**
     * This is fixed at construction from enabled, and the disabledFlag argument never affects it.
     */
    val disabled: Boolean = !enabled
}
