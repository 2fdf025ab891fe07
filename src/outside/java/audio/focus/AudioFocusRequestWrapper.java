/*
 * Bundles the parts of an audio focus request: gain, listener, handler and attributes. When B_2.a
 * is at least 26, it also builds a request object through e0_2 from the gain and attributes, with
 * the listener on the given handler. Otherwise request stays null and the listener is wrapped in
 * an AudioFocusDispatcher. equals and hashCode use gain, the stored listener, handler and
 * attributes, but not request.
 */
package audio.focus;

import N0.e0_2;

import Ne.d_2;

import Qe.B_2;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.os.Handler;

import java.util.Objects;

public final class AudioFocusRequestWrapper {
    public final d_2 attributes;
    public final int focusGain;
    public final Handler handler;
    public final AudioManager.OnAudioFocusChangeListener listener;
    public final Object request;

    public AudioFocusRequestWrapper(int focusGain, AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener, Handler handler, d_2 attributes) {
        this.focusGain = focusGain;
        this.handler = handler;
        this.attributes = attributes;
        // Below API 26 focus changes are delivered through the given handler
        this.listener = B_2.a >= 26 ? onAudioFocusChangeListener : new AudioFocusDispatcher(onAudioFocusChangeListener, handler, 0);
        // The request is built with the caller's listener; on this path this.listener is that same
        // object.
        this.request = B_2.a >= 26 ? e0_2.d(e0_2.c(focusGain).setAudioAttributes((AudioAttributes) attributes.a().a)).setOnAudioFocusChangeListener(onAudioFocusChangeListener, handler).build() : null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AudioFocusRequestWrapper)) {
            return false;
        }
        AudioFocusRequestWrapper audioFocusRequestWrapper = (AudioFocusRequestWrapper) obj;
        // On the wrapping path each instance holds its own AudioFocusDispatcher, which uses Object
        // identity for equals, so two separately built instances compare unequal there.
        return this.focusGain == audioFocusRequestWrapper.focusGain && Objects.equals(this.listener, audioFocusRequestWrapper.listener) && Objects.equals(this.handler, audioFocusRequestWrapper.handler) && Objects.equals(this.attributes, audioFocusRequestWrapper.attributes) && false == false;
    }

    @Override
    public final int hashCode() {
        Integer valueOf = Integer.valueOf(this.focusGain);
        Handler handler = this.handler;
        d_2 attributes = this.attributes;
        // Hashes the same four fields that equals compares, plus the constant FALSE, so equal
        // instances get equal hashes.
        return Objects.hash(valueOf, this.listener, handler, attributes, Boolean.FALSE);
    }
}
