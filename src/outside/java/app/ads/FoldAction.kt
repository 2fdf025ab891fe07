/*
 * Hands a LoadResult to FoldOwner.process, then calls FoldOwner.complete with the same owner and
 * request.
 */
package app.ads

internal class FoldAction(private val _owner: FoldOwner, private val _state: AppRequest) : (LoadResult) -> Unit {
    override fun invoke(result: LoadResult) {
        FoldOwner.process(_owner, result, _state)
        FoldOwner.complete(_owner, _state)
    }
}
