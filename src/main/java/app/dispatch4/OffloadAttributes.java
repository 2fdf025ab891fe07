/*
 * Holds three offload capability flags and turns them into either a LegacyOffload or an
 * OffloadSupport object, passing itself to the chosen constructor. Both builders first enforce the
 * same rule: the gapless and speed-change flags may be true only when the format flag is true.
 */
package app.dispatch4;

import audio.OffloadSupport;

import offload.LegacyOffload;

public final class OffloadAttributes {
    public boolean isFormatSupported;
    public boolean isGaplessSupported;
    public boolean isSpeedChangeSupported;

    public OffloadAttributes(boolean isFormatSupported, boolean isGaplessSupported, boolean isSpeedChangeSupported) {
        this.isFormatSupported = isFormatSupported;
        this.isGaplessSupported = isGaplessSupported;
        this.isSpeedChangeSupported = isSpeedChangeSupported;
    }

    public LegacyOffload buildLegacy() {
        // For example, format=false with gapless=true throws. Format=false with both secondary
        // flags false passes, and so does format=true with any secondary values.
        if (!this.isFormatSupported && (this.isGaplessSupported || this.isSpeedChangeSupported)) {
            throw new IllegalStateException("Secondary offload attribute fields are true but primary isFormatSupported is false");
        }
        return new LegacyOffload(this);
    }

    public OffloadSupport buildCompat() {
        if (!this.isFormatSupported && (this.isGaplessSupported || this.isSpeedChangeSupported)) {
            throw new IllegalStateException("Secondary offload attribute fields are true but primary isFormatSupported is false");
        }
        return new OffloadSupport(this);
    }

    /**
     * The no-argument constructor leaves all three flags false, which satisfies the builders'
     * check.
     */
    public OffloadAttributes() {
    }
}
