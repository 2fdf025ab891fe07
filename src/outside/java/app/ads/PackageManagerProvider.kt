/*
 * Wraps the application context's PackageManager in a new AdViewState; appContext must be
 * AppDependencies.
 */
package app.ads

class PackageManagerProvider(
  private val appModule: ConfigHolder,
) : () -> AdViewState {

  override fun invoke(): AdViewState {
    val appDependencies = appModule.appContext as AppDependencies
    val packageManager = appDependencies.context.packageManager
    return AdViewState(packageManager)
  }
}
