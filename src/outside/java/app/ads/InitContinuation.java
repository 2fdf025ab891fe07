/*
 * Continuation frame for AdManager.initialize that holds the parent, config and fetch result
 * across suspensions. On resume it stores the result, flags the frame and returns initialize's
 * value unboxed.
 */
package app.ads;

import android.content.Context;

public final class InitContinuation extends hh.c_2 {
    public final AdManager owner;

    public AdManager parent;
    public ConfigHolder3 config;

    public FetchResult result;

    public InitContinuation(AdManager owner, fh.d_2 cont) {
        super(cont);
        this.owner = owner;
    }

    public Object data;
    public int flags;

    @Override
    public final Object invokeSuspend(Object $result) {
        data = $result;
        flags |= Integer.MIN_VALUE;
        return AdManager.initialize(owner, (Context) null, (String) null, (fh.d_2) this);
    }
}
