/*
 * Holds one shared VideoCacheHelper, created once at class initialisation.
 */
package app.providers;

public abstract class VideoCacheHelperHolder {
   public static final VideoCacheHelper instance = new VideoCacheHelper(null);
}
