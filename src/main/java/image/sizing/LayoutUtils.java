/*
 * Turns layout values into a size target and reaches the pre-draw hooks of a ViewScope.
 * resolveSize tries wrap-content first, then the layout size, then the measured view size, and
 * subtracts padding from each size.
 */
package image.sizing;

import android.view.ViewTreeObserver;

import kotlinx.coroutines.CancellableContinuationImpl;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public abstract class LayoutUtils {
    /**
     * Returns AttachedView for wrap-content, a Pixels box when a size stays positive after
     * padding, or null when neither size is usable.
     */
    public static AppOpenLambda resolveSize(final int paramSize, final int viewSize, final int paddingSize) {
        // -2 is the wrap-content layout value
        if (paramSize == -2) {
            return AttachedView.INSTANCE;
        }
        // For example, paramSize 300 with padding 20 gives Pixels(280); a paramSize at or below
        // the padding falls through to the view size.
        final int insetParamSize = paramSize - paddingSize;
        if (insetParamSize > 0) {
            if (insetParamSize <= 0) {
                throw new IllegalArgumentException("px must be > 0.");
            }
            return Pixels.box_impl(insetParamSize);
        }
        // For example, paramSize 0, viewSize 120 and padding 20 give Pixels(100).
        final int insetViewSize = viewSize - paddingSize;
        if (insetViewSize > 0) {
            if (insetViewSize <= 0) {
                throw new IllegalArgumentException("px must be > 0.");
            }
            return Pixels.box_impl(insetViewSize);
        }
        // Both sizes are at or below the padding, for example an unmeasured view with viewSize 0,
        // so no size is known yet.
        return null;
    }

    public static Size getSize(final ViewScope scope) {
        ((ViewScopeImpl) scope).getClass();
        throw null;
    }

    public static Size ownerOrNull(final ViewScope scope) {
        return getSize(scope);
    }

    public static void removePreDrawListener(final ViewScope scope, final ViewTreeObserver observer, final ViewTreeObserver.OnPreDrawListener listener) {
        // Removal is attempted only on a live observer; Android's ViewTreeObserver throws
        // IllegalStateException for listener changes once it is no longer alive.
        if (!observer.isAlive()) {
            ((ViewScopeImpl) scope).getClass();
            throw null;
        }
        observer.removeOnPreDrawListener(listener);
    }

    public static Object awaitSize(final ViewScope scope, final Continuation continuation) {
        final Size size = getSize(scope);
        if (size == null) {
            new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1).initCancellability();
            throw null;
        }
        // A non-null size is returned directly, without creating a continuation.
        return size;
    }
}
