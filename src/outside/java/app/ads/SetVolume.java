package app.ads;

public final class SetVolume extends AbstractBase {
    public final float volume;

    public SetVolume(float volume) {
        super(null);
        this.volume = volume;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetVolume)) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0f as distinct from -0.0f, which matches
        // the floatToIntBits hash.
        return Float.compare(this.volume, ((SetVolume) obj).volume) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(this.volume);
    }

    @Override
    public final String toString() {
        return "SetVolume(volume=" + this.volume + ")";
    }
}
