/*
 * Implements a body type whose values are all fixed at construction: an optional content-type
 * string a, converted through M_2.b on each call and giving null when a is null, a length b, and a
 * source c returned as its ti.j type.
 */
package ii;

import ci.M_2;
import ci.m0_2;

import ti.N_2;

public final class i_2 extends m0_2 {

    public final String a;

    public final long b;

    public final N_2 c;

    public i_2(String a, long b, N_2 c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override public final ci.N_2 contentType() {
        if (a != null) {
            ci.N_2.d.getClass();
            return M_2.b(a);
        }
        return null;
    }

    @Override public final long contentLength() {
        return b;
    }

    @Override public final ti.j source() {
        return c;
    }
}
