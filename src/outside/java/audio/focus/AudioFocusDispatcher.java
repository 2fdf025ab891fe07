/*
 * Wraps a focus-change listener so that each change is posted to a new Handler on the given
 * handler's looper instead of being delivered directly. The constructor always stores the listener
 * and builds the Handler the same way. kind only matters later: onAudioFocusChange picks the
 * posting helper and the DispatchRunnable kind from it. That runnable then calls back into this
 * object's listener.
 */
package audio.focus;

import Qe.B_2;

import X1.w_2;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

// Re-posts focus changes to the looper of the given handler
public final class AudioFocusDispatcher implements AudioManager.OnAudioFocusChangeListener {
    public final int kind;
    public final Handler handler;
    public final AudioManager.OnAudioFocusChangeListener listener;

    public AudioFocusDispatcher(AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener, Handler handler, int kind) {
        // Both branches store the listener and create a Handler on the same looper; the only
        // difference is which helper field they read.
        this.kind = kind;
        switch (kind) {
            case 1: {
                this.listener = onAudioFocusChangeListener;
                Looper looper = handler.getLooper();
                String utilTag = w_2.a;
                this.handler = new Handler(looper, null);
                return;
            }
            default: {
                this.listener = onAudioFocusChangeListener;
                Looper looper = handler.getLooper();
                int sdkInt = B_2.a;
                this.handler = new Handler(looper, null);
                return;
            }
        }
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        switch (this.kind) {
            case 0:
                // Kind 0 posts through B_2.R with runnable kind 0, and every other kind posts
                // through w_2.Q with runnable kind 2. Both runnable kinds call
                // listener.onAudioFocusChange with the unchanged focusChange value.
                B_2.R(this.handler, new DispatchRunnable(focusChange, 0, this));
                return;
            default:
                w_2.Q(this.handler, new DispatchRunnable(focusChange, 2, this));
                return;
        }
    }
}
