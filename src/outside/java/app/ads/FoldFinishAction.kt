package app.ads

/**
 * On a successful load, the result's ad unit is copied into the request first, so the handler
 * calls that follow see it. The handler is then notified of the finished request and its result,
 * and the status is set to FINISH_SUCCESS.
 */
class FoldFinishAction(
    private val handler: ImpressionHandler,
    private val request: AdRequest2,
) : Function1<LoadResult, Unit> {
    override fun invoke(result: LoadResult) {
        request.adUnit = result.adUnit

        handler.onRequestFinished(request)
        handler.onResultReceived(result, request)
        handler.setStatus(request, RequestStatus.FINISH_SUCCESS)
    }
}
