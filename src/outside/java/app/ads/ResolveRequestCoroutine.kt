package app.ads

/**
 * Normalizes the URL, fetches it and sends the result; on an [ErrorWrapper] failure its
 * component is sent instead, on any other failure the original URL.
 */
suspend fun resolveRequest(repo: SendRequestRepo, url: String, config: RequestConfig, callback: ResponseCallback, cacheEnabled: Boolean) {
  val requestParams = repo.getRequestParams()
  val short = requestParams.normalize(url)
  // Receives both the normalized and the original URL, and a failure comes back inside the result.
  val shouldUpdate = repo.fetch(short, url, config)
  var stream: String?
  val exception = shouldUpdate.exceptionOrNull()
  stream = if (exception == null) {
    val components = shouldUpdate.getOrThrow()
    val port = components
    port
  } else {
    // Failures never escape: sendResult always runs, carrying either the wrapper's component or
    // the unmodified URL.
    when (exception) {
      is ErrorWrapper -> {
        val component = exception.component
        component
      }
      else -> url
    }
  }
  repo.sendResult(ResultWrapper(stream, callback, cacheEnabled), config)
}
