/*
 * Continuation frame for Downloader.process; first, second and third keep its locals across
 * suspensions. invokeSuspend saves the result, sets the sign bit of flags, re-enters process with
 * this frame, and boxes results that are not the suspension marker.
 */
package app.ads;

public final class ProcessContinuation extends hh.c_2 {

    public final Downloader owner;

    public Object first;
    public Object second;
    public Object third;
    public ProcessContinuation(Downloader owner, fh.d_2 cont) {
        super(cont);
        this.owner = owner;
    }

    public Object data;
    public int flags;

    @Override
    public final Object invokeSuspend(Object $result) {
        data = $result;
        flags |= Integer.MIN_VALUE;
        Object r = Downloader.process(owner, null, null, this);
        return r == gh.a_2.COROUTINE_SUSPENDED
                ? r
                : ah.s_2.box_impl(r);
    }
}
