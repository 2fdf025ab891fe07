package app.ads;

/** The media a {@link PlayerController2} is given to play; no member of it is called. */
public interface MediaSource2 {
}
