/*
 * Device and app fields with defaults: zero sizes and scale, empty dpi, ORTB type 4, phone type,
 * null package and version, portrait.
 */
package app.ads

internal data class DeviceBodyFields(
    val deviceWidth: Int = 0,
    val deviceHeight: Int = 0,
    val width: Int = 0,
    val height: Int = 0,
    val scale: Float = 0f,
    val dpi: String? = "",
    val ortbDeviceType: Int = 4,
    val deviceType: String = "phone",
    val packageName: String? = null,
    val versionName: String? = null,
    val isPortrait: Boolean = true
)
