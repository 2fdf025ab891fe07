/*
 * Continuation frame for the static UrlLoader.load that keeps the URL, options, iterator and
 * offset across suspensions; 0x80000000 equals Integer.MIN_VALUE, the sign bit the other frames
 * set.
 */
package app.ads;

import java.net.URL;
import java.util.Iterator;

public final class UrlLoadContinuation extends hh.c_2 {
    public URL url;
    public LoadOptions entry;
    public Iterator iterator;
    public long offset;
    public Object data;
    public int flags;

    @Override
    public final Object invokeSuspend(Object $result) {
        data = $result;
        flags |= 0x80000000;
        return UrlLoader.load(null, this);
    }

    public UrlLoadContinuation(fh.d_2 cont) {
        super(cont);
    }
}
