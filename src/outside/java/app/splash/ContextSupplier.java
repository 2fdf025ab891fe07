package app.splash;

import android.content.Context;

import com.inmobi.media.q_2;

import kotlin.jvm.functions.Function0;

/**
 * Produces a context-derived value on demand, selected by kind.
 */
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
            case 1:
                // Kinds 1 and 2 open private (mode 0) preference files by fixed name.
                return context.getSharedPreferences("FelisRemoteConfigMetaData", 0);
            case 2:
                return context.getSharedPreferences("FelisBugsnag", 0);
            default:
                return q_2.a(context);
        }
    }
}
