/*
 * Immutable pair of double dimensions with value-based equality, hashing and a readable text form.
 */
package app.ads;

public final class DoubleSize {
    public final double width;
    public final double height;

    public DoubleSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Uses Double.compare rather than ==, so NaN equals NaN and 0.0 differs from -0.0, which keeps
     * equals consistent with the bit-based hashCode.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DoubleSize)) {
            return false;
        }
        DoubleSize doubleSize = (DoubleSize) obj;
        if (Double.compare(this.width, doubleSize.width) != 0) {
            return false;
        }
        return Double.compare(this.height, doubleSize.height) == 0;
    }

    @Override
    public final int hashCode() {
        // Each double's 64 bits are folded to 32 by xoring the high and low halves; width's fold
        // times 31 plus height's fold is the hash, e.g. width 0.0 folds to 0, leaving only
        // height's fold.
        long widthBits = Double.doubleToLongBits(this.width);
        long heightBits = Double.doubleToLongBits(this.height);
        return (int) ((widthBits >>> 32) ^ widthBits) * 31 +
                (int) ((heightBits >>> 32) ^ heightBits);
    }

    @Override
    public final String toString() {
        return "DoubleSize(width=" + this.width + ", height=" + this.height + ")";
    }
}
