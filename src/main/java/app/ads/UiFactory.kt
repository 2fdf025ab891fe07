/*
 * Builds a fresh UiComponent on each call and ignores the FetchController argument.
 */
package app.ads

object UiFactory : (FetchController) -> UiComponent {

    override fun invoke(fc: FetchController) = UiComponent()
}
