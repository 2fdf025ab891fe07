/*
 * Animation keyframe that holds start and end values and frames, and optionally a single
 * interpolator or separate x and y interpolators. Start and end progress are derived from the
 * frames and the composition's frame range. Each is computed on the first call and then cached in
 * a field that uses Float.MIN_VALUE to mean not yet computed. Keyframes built without a
 * composition are static and always report progress 0 to 1.
 */
package app.animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import app.composition.Composition;
import app.value.KeyframeValue;

public class Keyframe {
    public final Composition composition;
    public final Interpolator interpolator;
    /**
     * Float.MIN_VALUE is the smallest positive float, not a negative number; here it only means
     * that progress has not been computed yet.
     */
    public float endProgress = Float.MIN_VALUE;
    /**
     * May be null, and getEndProgress then treats the keyframe as running to progress 1.
     */
    public Float endFrame;
    public final float startFrame;
    public Object endValue;
    public final Object startValue;
    public float startProgress = Float.MIN_VALUE;
    public final Interpolator xInterpolator;
    public final Interpolator yInterpolator;
    public PointF pathStartPoint = null;
    public PointF pathEndPoint = null;
    /**
     * Marker values that no method here reads or changes.
     */
    public float unsetStartValueFloat = -3987645.8f;
    public float unsetEndValueFloat = -3987645.8f;
    public int unsetStartFrameInt = 784923401;
    public int unsetEndFrameInt = 784923401;

    /**
     * Single-interpolator form, so xInterpolator and yInterpolator stay null.
     */
    public Keyframe(Composition composition, Object startValue, Object endValue, Interpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Per-axis form: interpolator is null, and endFrame is null so end progress resolves to 1.
     */
    public Keyframe(Composition composition, Object startValue, Object endValue, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        endFrame = null;
    }

    /**
     * Static value: start and end are the same object, the frames span the float range, and the
     * null composition makes progress fixed at 0 and 1.
     */
    public Keyframe(Object value) {
        startFrame = Float.MIN_VALUE;
        endFrame = Float.MAX_VALUE;
        composition = null;
        interpolator = null;
        xInterpolator = null;
        yInterpolator = null;
        startValue = endValue = value;
    }

    /**
     * Non-animated value.
     */
    public Keyframe(KeyframeValue startValue, KeyframeValue endValue) {
        startFrame = Float.MIN_VALUE;
        endFrame = Float.MAX_VALUE;
        composition = null;
        interpolator = null;
        xInterpolator = null;
        yInterpolator = null;
        this.startValue = startValue;
        this.endValue = endValue;
    }


    /**
     * Sets every interpolator at once, so a single interpolator and axis interpolators can both be
     * present.
     */
    public Keyframe(Composition composition, Object startValue, Object endValue, Interpolator interpolator, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Adds this keyframe's frame span, as a share of the composition range, to its start progress.
     * With composition frames 0 to 100 and frames 20 to 50, start is 0.2, duration is 30/100=0.3,
     * and end is 0.5.
     */
    public final float getEndProgress() {
        if (composition == null) {
            return 1f;
        } else if (endProgress == Float.MIN_VALUE) {
            // A null endFrame has no span to measure, so end progress is fixed at 1 and then
            // cached.
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                float durationFrames = endFrame - startFrame;
                double durationProgress =
                        (double) durationFrames / (composition.endFrame - composition.startFrame);
                endProgress = (float) (getStartProgress() + durationProgress);
            }
        }
        return endProgress;
    }

    /**
     * Returns the keyframe's start as a fraction of the composition range. With composition 10 to
     * 110 and startFrame 35, that is 25/100=0.25, computed once and cached.
     */
    public final float getStartProgress() {
        if (composition == null) {
            return 0f;
        } else if (startProgress == Float.MIN_VALUE) {
            startProgress = (startFrame - composition.startFrame) / (composition.endFrame - composition.startFrame);
        }
        return startProgress;
    }

    /**
     * Whether none of the interpolators is set.
     */
    public final boolean hasNoInterpolator() {
        // Both no-composition constructors leave all three interpolators null, so their keyframes
        // return true here.
        return interpolator == null && xInterpolator == null && yInterpolator == null;
    }

    @Override
    public final String toString() {
        // Leaves out the per-axis interpolators, the path points and the cached progress.
        return "Keyframe{" +
                "startValue=" + startValue +
                ", endValue=" + endValue +
                ", startFrame=" + startFrame +
                ", endFrame=" + endFrame +
                ", interpolator=" + interpolator +
                '}';
    }
}
