package app.splash;

import android.content.Context;

import kotlin.jvm.functions.Function0;

/**
 * Produces a context-derived value on demand, selected by kind.
 * Kind 0 loads the class loader of the Play Services package, so its code is ready before first use.
 */
public final class ContextSupplier implements Function0 {

    public final int kind;
    public final Context context;

    public ContextSupplier(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    /**
     * The callback argument is not stored, and this constructor always selects kind 0.
     */
    public ContextSupplier(AuthResultCallback callback, Context context) {
        this.kind = 0;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        Context context = this.context;
        Object classLoader;
        switch (this.kind) {
            case 1:
                // Kinds 1 and 2 open private (mode 0) preference files by fixed name.
                return context.getSharedPreferences("FelisRemoteConfigMetaData", 0);
            case 2:
                return context.getSharedPreferences("FelisBugsnag", 0);
        }
        try {
            // Flags 3 combine CONTEXT_INCLUDE_CODE (1) and CONTEXT_IGNORE_SECURITY (2).
            // Including code is what makes the package's class loader available.
            Context packageContext = context.createPackageContext("com.google.android.gms", 3);
            if (packageContext != null) {
                classLoader = packageContext.getClassLoader();
            } else {
                classLoader = null;
            }
        } catch (Throwable th) {
            // Any failure, such as the package not being installed, becomes the returned
            // result instead of being thrown.
            classLoader = th;
        }
        return classLoader;
    }
}
