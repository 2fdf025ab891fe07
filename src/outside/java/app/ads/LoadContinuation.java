/*
 * Continuation frame for VastParser.parseWithContext. Its fields keep the URL list, iterator,
 * current cache item, request and pending items between suspensions, and invokeSuspend stores the
 * result before re-entering the parser with this frame.
 */
package app.ads;

import java.util.Iterator;
import java.util.List;

public final class LoadContinuation
        extends hh.c_2 {
    public final VastParser owner;

    public LoadContinuation(VastParser owner, fh.d_2 cont) {
        super(cont);
        this.owner = owner;
    }

    public List urls;


    public Iterator iterator;
    public String name;


    public CacheItem entry;
    public VastParser storage;
    public List items;
    public CacheRequest request;


    public List pending;
    public Object data;
    public int flags;

    @Override
    public final Object invokeSuspend(Object $result) {
        data = $result;
        flags |= Integer.MIN_VALUE;
        Object r = VastParser.parseWithContext(owner, null, null, this);
        // The suspension marker is returned as is, and any other result is wrapped by
        // ah.s_2.box_impl.
        return r == gh.a_2.COROUTINE_SUSPENDED
                ? r
                : ah.s_2.box_impl(r);
    }
}
