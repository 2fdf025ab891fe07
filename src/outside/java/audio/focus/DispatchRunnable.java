/*
 * A Runnable that carries an int value and a target object and, when run, passes the value to the
 * branch chosen by kind. Kinds 0 and 2 forward the value as a focus change to an
 * AudioFocusDispatcher's listener. The other kinds cast the target to a specific class and pass
 * the value to one of its methods or to a static helper. The kind must match the target's class,
 * or run throws ClassCastException.
 */
package audio.focus;

import Ue.K;

import X1.t_2;
import X1.w_2;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.inmobi.media.e2_2;
import com.inmobi.media.va_2;

import d2.m_2;
import d2.v_2;

import net.pubnative.lite.sdk.mraid.MRAIDView;

public final class DispatchRunnable implements Runnable {
    // Selects which target and action this runnable dispatches to
    public final int kind;

    public final Object target;

    public final int value;

    /**
     * Arguments come in the order value, kind, target; AudioFocusDispatcher passes kind 0 or 2
     * with itself as the target.
     */
    public DispatchRunnable(int value, int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
        this.value = value;
    }

    @Override
    public final void run() {
        int value = this.value;
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                ((AudioFocusDispatcher) obj).listener.onAudioFocusChange(value);
                return;
            case 1: {
                K player = (K) obj;
                // In kind 1, value indexes player.a, so it must be within that array's bounds; the
                // collector is then called with 1033 and a new Cf.g_2(21).
                int rendererValue = ((Ue.e_2) player.a[value].f).b;
                Ve.g_2 collector = player.w_4;
                collector.z(collector.y(), 1033, new Cf.g_2(21));
                return;
            }
            case 2:
                ((AudioFocusDispatcher) obj).listener.onAudioFocusChange(value);
                return;
            case 3:
                com.applovin.impl.adview.a_2.q((com.applovin.impl.adview.a_2) obj, value);
                return;
            case 4:
                com.applovin.impl.sdk.h_2.b((com.applovin.impl.sdk.h_2.a_2) obj, value);
                return;
            case 5:
                MaxAdPlacer.a((MaxAdPlacer) obj, value);
                return;
            case 6:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) obj;
                View view = (View) sideSheetBehavior.q.get();
                // Kind 6 does nothing when sideSheetBehavior.q yields no view.
                if (view != null) {
                    sideSheetBehavior.c(view, value, false);
                    return;
                }
                return;
            case 7: {
                v_2 player = (v_2) obj;
                int rendererValue = ((d2.a_2) player.a[value].f).b;
                e2.e_2 collector = player.w_4;
                collector.l(collector.k(), 1033, new de.g_2(14));
                return;
            }
            case 8: {
                f2.e_2 session = (f2.e_2) obj;
                session.getClass();
                String utilTag = w_2.a;
                Re.v_2 listeners = session.c.a.G;
                m_2 event = new m_2(value);
                listeners.getClass();
                // The result of comparing the current looper with the listeners' handler looper
                // goes to X1.b_2.j. After that, the counter b is incremented, an m_2 event built
                // from value is passed to j, and o is called with value.
                X1.b_2.j(Looper.myLooper() == ((t_2) listeners.d).a.getLooper());
                listeners.b++;
                listeners.j(new Ve.j(5, listeners, event));
                Integer previous = (Integer) listeners.f;
                listeners.o(value);
                return;
            }
            case 9:
                ((n1.k_2) obj).onFontRetrievalFailed(value);
                return;
            case 10:
                MRAIDView.h((MRAIDView) obj, value);
                return;
            case 11:
                e2_2.a((e2_2) obj, value);
                return;
            // default handles kind 12 and any other kind not listed, passing the target to va_2.a.
            default:
                va_2.a((va_2) obj, value);
                return;
        }
    }

    /**
     * The Handler.Callback becomes the target, so for the chosen kind, run's cast must accept it.
     */
    public DispatchRunnable(Handler.Callback callback, int value, boolean flag, int kind) {
        this.kind = kind;
        this.target = callback;
        this.value = value;
    }
}
