/*
 * Builds an AdSession2 from the provider's storage, session and scheduler, plus an object created
 * by the identity holder.
 */
package app.ads

/** Creates an [AdSession2] instance from the given dependencies */
class AdSessionFactory2(
  private val adContainer: AdSessionProvider,
  private val clock: IdentityHolder,
) : () -> AdSession2 {

  override fun invoke(): AdSession2 {
    // The casts throw if the injected objects are not ConfigHolder and IdentityHolderImpl.
    val storage = (adContainer as ConfigHolder).storage()
    val session = adContainer.session
    val adView = (clock as IdentityHolderImpl).create()
    val taskManager = adContainer.scheduler()
    return AdSession2(
        storage,
        session,
        adView,
        taskManager,
    )
  }
}
