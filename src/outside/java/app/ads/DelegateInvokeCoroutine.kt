/*
 * Suspends while passing the ad request to performRequest and returns its result.
 */
package app.ads

import app.requests.performRequest

internal suspend fun onRenderProcessGone(request: AdRequest) = performRequest(request)
