/*
 * Logs each MediaPlayer error with its two codes and calls the VideoPlayer's onError only when
 * retryOnError is set. Returning true marks the error as handled, so MediaPlayer does not then
 * call the completion listener.
 */
package app.ads;

import android.media.MediaPlayer;

import app.view.CommonUtils;

public final class ErrorListener implements MediaPlayer.OnErrorListener {
    public final VideoPlayer videoPlayer;

    public ErrorListener(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        VideoPlayer $this = videoPlayer;
        String message = CommonUtils.concatWithSeparators(i, i2, "error: ", " extra: ");
        Logger.error("MediaPlayer error: " + message, null, 2, null);
        if ($this.retryOnError) {
            $this.onError();
        }
        return true;
    }
}
