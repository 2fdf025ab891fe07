/*
 * Pre-draw hook that waits for a view size, then detaches itself and resumes the waiting
 * continuation with that size.
 */
package image.sizing;

import android.view.ViewTreeObserver;

import kotlinx.coroutines.CancellableContinuation;

public final class OncePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final CancellableContinuation continuation;
    public final ViewTreeObserver observer;
    /**
     * Guards against a second resumeWith if onPreDraw runs again before the removal takes effect.
     */
    public boolean resumed;
    private final ViewScope viewScope;

    public OncePreDrawListener(final ViewScope viewScope, final ViewTreeObserver observer, final CancellableContinuation continuation) {
        this.viewScope = viewScope;
        this.observer = observer;
        this.continuation = continuation;
    }

    @Override
    public final boolean onPreDraw() {
        final Size ownerOrNull = LayoutUtils.ownerOrNull(this.viewScope);
        // While no size is available, the listener stays registered and is tried again on the next
        // draw pass.
        if (ownerOrNull != null) {
            LayoutUtils.removePreDrawListener(this.viewScope, this.observer, this);
            if (!this.resumed) {
                this.resumed = true;
                this.continuation.resumeWith(ownerOrNull);
            }
        }
        // Returning true lets each draw pass go ahead, whether or not a size was found.
        return true;
    }
}
