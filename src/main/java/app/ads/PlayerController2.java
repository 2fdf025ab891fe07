/*
 * Declares playback controls: source or path setup, play, pause, stop, reset, release and a
 * listener.
 */
package app.ads;

public interface PlayerController2 {
    void play();
    void setSource(MediaSource2 source);
    void setPath(String path);
    void pause();
    void stop();
    void reset();
    void release();
    void setListener(AdConfig2 listener);
}
