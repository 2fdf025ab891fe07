/*
 * Immutable frame setting: an on/off flag, the image analysis to run, and a delay in milliseconds.
 */
package ads.config;

public final class FrameSpec {
    public final boolean enabled;
    public final ImageAnalysisSpec spec;
    public final long delayMillis;

    public FrameSpec(boolean enabled, ImageAnalysisSpec spec, long delayMillis) {
        this.enabled = enabled; this.spec = spec; this.delayMillis = delayMillis;
    }
}
