/*
 * Suspends until the provider's fetch returns its value.
 */
package ads.callback2

import providers.ValueProvider

suspend fun ValueProvider.awaitConsent(): Any? = fetch()
