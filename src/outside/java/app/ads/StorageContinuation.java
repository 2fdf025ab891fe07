/*
 * Continuation frame for VastParser.parse2. invokeSuspend stores the result, sets the sign bit of
 * flags, re-enters parse2 with this frame, and boxes any result that is not the suspension marker.
 */
package app.ads;

public final class StorageContinuation
        extends hh.c_2 {
    public final VastParser storage;

    public StorageContinuation(VastParser storage, hh.c_2 cont) {
        super(cont);
        this.storage = storage;
    }

    public Object data;
    public int flags;

    @Override
    public final Object invokeSuspend(Object $result) {
        data = $result;
        flags |= Integer.MIN_VALUE;
        Object r = storage.parse2(null, this);
        return r == gh.a_2.COROUTINE_SUSPENDED
                ? r
                : ah.s_2.box_impl(r);
    }
}
