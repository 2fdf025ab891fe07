package app.ads

/**
 * Handles a load result: runs the success path when it carries no error,
 * otherwise the error path with that error.
 */
internal class AdLoadHandler(
    private val loader: FoldOwner,
    private val request: AppRequest,
) : (LoadResult) -> Unit {
    override fun invoke(result: LoadResult) {
        // Both handlers are built on every call, though only one runs.
        val success = FoldAction(loader, request)
        val error = FoldLoadResult(loader, request)
        
        // A null error means success; any non-null error goes to the error path.
        val payloadOrError = result.error
        if (payloadOrError == null) {
            success(result)
        } else {
            error(result, payloadOrError)
        }
    }
}
