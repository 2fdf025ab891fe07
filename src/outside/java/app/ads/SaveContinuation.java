/*
 * Continuation frame for AdManager.save that keeps the parent manager and the config source across
 * suspensions. On resume it stores the result, flags the frame, and returns save's value directly.
 */
package app.ads;

import android.content.Context;

public final class SaveContinuation extends hh.c_2 {
    public final AdManager owner;

    public AdManager parent;
    public ConfigSource2 config;

    public SaveContinuation(AdManager owner, fh.d_2 cont) {
        super(cont);
        this.owner = owner;
    }

    public Object data;
    public int flags;

    @Override
    public final Object invokeSuspend(Object $result) {
        data = $result;
        flags |= Integer.MIN_VALUE;
        return AdManager.save(owner, (Context) null, (ConfigSource2) null, (fh.d_2) this);
    }
}
