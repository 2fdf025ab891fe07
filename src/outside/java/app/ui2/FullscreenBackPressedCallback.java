/*
 * Handles a back press in one of three ways. The constructor used sets kind and stores the
 * matching target. For a FullscreenAdActivity, b forwards the press to the activity's listener
 * only if the activity allows it, and otherwise logs and ignores it. For a c_2 function, b invokes
 * it with this callback. For a D_2 owner, b calls the owner's b.
 */
package app.ui2;

import G5.S8_2;
import G5.Zi_2;

import app.utils.C_2;

import com.chartboost.sdk.view.FullscreenAdActivity;

import g3.D_2;

import qh.c_2;

public final class FullscreenBackPressedCallback extends C_2 {
    public final Object target;
    // Selects how the back press is handled: 0 = fullscreen ad, 1 = callback function, 2 = owner
    public final int kind;

    public FullscreenBackPressedCallback(FullscreenAdActivity fullscreenAdActivity) {
        // The fullscreen form passes true to the base constructor and the owner form passes false;
        // the function form passes the caller's own flag.
        super(true);
        this.kind = 0;
        this.target = fullscreenAdActivity;
    }

    public FullscreenBackPressedCallback(D_2 owner) {
        super(false);
        this.kind = 2;
        this.target = owner;
    }

    @Override
    public final void b() {
        switch (this.kind) {
            case 0:
                FullscreenAdActivity fullscreenAdActivity = (FullscreenAdActivity) this.target;
                // If the press is allowed but no listener is set, it is dropped without logging.
                if (FullscreenAdActivity.b(fullscreenAdActivity)) {
                    S8_2 listener = FullscreenAdActivity.a(fullscreenAdActivity);
                    if (listener != null) {
                        listener.i();
                        return;
                    }
                    return;
                }
                Zi_2.a("Back pressed but disallowed. Ignoring.", null, 2, null);
                return;
            case 1:
                ((c_2) this.target).invoke(this);
                return;
            // default covers kind 2, so any kind other than 0 or 1 has its target cast to D_2.
            default:
                ((D_2) this.target).b();
                return;
        }
    }

    public FullscreenBackPressedCallback(boolean enabled, c_2 onBackPressed) {
        super(enabled);
        this.kind = 1;
        this.target = onBackPressed;
    }
}
