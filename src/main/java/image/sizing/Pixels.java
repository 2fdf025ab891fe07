/*
 * Boxes a pixel count as an AppOpenLambda size value; equality and hashing use px alone.
 */
package image.sizing;

import text.StringUtil;

public final class Pixels implements AppOpenLambda {
    public final int px;

    public Pixels(final int px) {
        this.px = px;
    }

    public static final Pixels box_impl(final int px) {
        return new Pixels(px);
    }

    /**
     * Equal only to another Pixels with the same px; for example, Pixels(280) equals Pixels(280),
     * and both hash to 280.
     */
    @Override public final boolean equals(final Object obj) {
        return obj instanceof Pixels && this.px == ((Pixels) obj).unbox_impl();
    }

    @Override public final int hashCode() {
        return px;
    }

    @Override public final String toString() {
        return StringUtil.appendAndBuild(new StringBuilder("Pixels(px="), px, ')');
    }

    public final int unbox_impl() {
        return px;
    }
}
