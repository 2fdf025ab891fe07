package app.ads

/**
 * Bound reference to [FoldOwner.handle] on the given receiver.
 */
internal class ImpressionHandlerLambda(private val receiver: FoldOwner) : (AppRequest, FetchRequest) -> Unit {
    /**
     * Every call forwards to the same receiver captured at construction.
     */
    override fun invoke(p0: AppRequest, p1: FetchRequest) = receiver.handle(p0, p1)
}
