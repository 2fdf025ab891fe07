/*
 * MediaPlayer completion listener whose kind selects the behavior. Kind 0 treats target as a
 * VideoPlayer and reports completion only if its tracked position reached the last 5% of the
 * duration; otherwise it signals an error. Any other kind passes target and player to fn.a.
 */
package app.ads;

import android.media.MediaPlayer;

import com.inmobi.media.fn;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final int kind;
    public final Object target;

    public CompletionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        switch (kind) {
            case 0:
                {
                    VideoPlayer videoPlayer = (VideoPlayer) target;
                    // playback that ended within the last 5% of the duration counts as finished
                    double tolerance = player.getDuration() * 0.05;
                    // Example: a duration of 20000 ms gives a tolerance of 1000 and a threshold of
                    // 19000, so position 19500 completes and 18000 goes to onError.
                    double threshold = player.getDuration() - tolerance;
                    if (videoPlayer.currentPosition >= threshold) {
                        PlaybackListener listener = videoPlayer.playbackListener;
                        if (listener != null) {
                            ((PlaybackController) listener).onPlaybackCompleted();
                        }
                    } else {
                        videoPlayer.onError();
                    }
                    return;
                }
            default:
                fn.a((fn) target, player);
                return;
        }
    }
}
