/*
 * Immutable animation settings: transition type, easing curve, duration in milliseconds and the
 * screen side the motion uses.
 */
package ads.config;

public final class AnimationSpec {
    public final Transition transition;
    public final Easing easing;
    public final long durationMillis;
    public final Side side;

    // The visibility argument is accepted but not stored
    public AnimationSpec(Visibility visibility, Transition transition, Easing easing, long durationMillis, Side side) {
        this.transition = transition; this.easing = easing; this.durationMillis = durationMillis; this.side = side;
    }
}
