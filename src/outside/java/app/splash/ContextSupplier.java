/*
 * For every kind, invoke returns q_2.a applied to the stored context, because the switch has only
 * a default branch.
 */
package app.splash;

import android.content.Context;

import com.inmobi.media.q_2;

import kotlin.jvm.functions.Function0;

public final class ContextSupplier implements Function0 {

    public final int kind;
    public final Context context;

    public ContextSupplier(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        Context context = this.context;
        switch (this.kind) {
            default:
                return q_2.a(context);
        }
    }
}
