/*
 * Adds no methods, so a fullscreen listener is exactly a dismiss-aware ad listener.
 */
package ads.callback;

public interface FullscreenAdListener extends AdDismissListener {
}
