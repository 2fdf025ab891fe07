/*
 * Continuation frame for AdManager.fetch. invokeSuspend stores the resumed result, sets the sign
 * bit of flags, re-enters fetch with this frame, and boxes any result that is not the suspension
 * marker.
 */
package app.ads;

public final class FetchContinuation extends hh.c_2 {

    public final AdManager owner;

    public Dh.u_2 result;

    public FetchContinuation(AdManager owner, hh.c_2 cont) {
        super(cont);
        this.owner = owner;
    }

    public Object data;
    public int flags;

    @Override
    public final Object invokeSuspend(Object $result) {
        data = $result;
        flags |= Integer.MIN_VALUE;
        Object r = owner.fetch(null, this);
        return r == gh.a_2.COROUTINE_SUSPENDED
                ? r
                : ah.s_2.box_impl(r);
    }
}
