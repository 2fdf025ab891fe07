/*
 * Continuation frame for AdManager.load. Its fields keep the call's locals across suspensions, and
 * invokeSuspend stores the incoming result before re-entering load with this frame.
 */
package app.ads;

public final class ConfigFetchContinuation extends hh.c_2 {

    public final AdManager owner;

    public AdManager parent;

    public String key;

    public Dh.u_2 result;
    public long offset;

    public ConfigFetchContinuation(AdManager owner, hh.c_2 cont) {
        super(cont);
        this.owner = owner;
    }

    public Object data;
    public int flags;

    @Override
    public final Object invokeSuspend(Object $result) {
        data = $result;
        // mark the frame as resumed before re-entering the suspend function
        flags |= Integer.MIN_VALUE;
        Object r = owner.load(null, this, null);
        // The suspension marker passes through unchanged, and any other value is boxed by
        // ah.s_2.box_impl.
        return r == gh.a_2.COROUTINE_SUSPENDED
                ? r
                : ah.s_2.box_impl(r);
    }
}
