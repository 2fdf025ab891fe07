/*
 * Applies default arguments for LoadingScreenBinding.setProgressText. Mask bit 2 replaces current
 * with -1 and bit 4 replaces total with -1; for example mask 6 sets both to -1, and mask 0 passes
 * them unchanged.
 */
package app.loading;

import com.ixtenix.engine.loadingscreen.LoadingScreenBinding;

public abstract class LoadingScreenDefaults {
    public static void setProgressText$default(LoadingScreenBinding loadingScreenBinding, String str, int current, int total, int mask, Object obj) {
        // A non-null obj is rejected with UnsupportedOperationException.
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setProgressText");
        }
        if ((mask & 2) != 0) {
            current = -1;
        }
        if ((mask & 4) != 0) {
            total = -1;
        }
        loadingScreenBinding.setProgressText(str, current, total);
    }
}
