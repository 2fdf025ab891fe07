package image.sizing;

/**
 * One side of a Size: a pixel count (Pixels) or the view's own size (AttachedView).
 */
public interface AppOpenLambda {
}
