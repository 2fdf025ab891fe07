package app.ads

/** Creates the view container from the shared preferences and the device info. */
internal class PreferencesFactory(
    private val prefsLazy: Lazy<*>,
    private val holder: AdViewFactory
) : () -> ViewContainer {
    override fun invoke(): ViewContainer {
        // Reading both lazies forces their creation; a value of another type throws
        // ClassCastException here.
        val appContext = prefsLazy.value as AppContext
        val prefs = appContext.lazyServiceD.value
        val deviceType = holder.lazyValue.value as DeviceInfoProvider
        return ViewContainer(prefs, deviceType)
    }
}
