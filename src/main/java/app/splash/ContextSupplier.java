package app.splash;

import android.content.Context;

import kotlin.jvm.functions.Function0;

/**
 * Loads the class loader of the Play Services package, so its code is ready before first use.
 */
public final class ContextSupplier implements Function0 {

    public final Context context;

    /**
     * The callback argument is not stored.
     */
    public ContextSupplier(AuthResultCallback callback, Context context) {
        this.context = context;
    }

    @Override
    public final Object invoke() {
        Context context = this.context;
        Object classLoader;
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
