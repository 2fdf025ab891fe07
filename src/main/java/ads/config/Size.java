/*
 * Immutable width and height pair, stored as ints without range checks.
 */
package ads.config;

public final class Size {
   public final int width;
   public final int height;
   public Size(int width, int height) { this.width = width; this.height = height; }
}
