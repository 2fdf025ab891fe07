/*
 * Holds one shared AdShowListener, created once at class initialisation.
 */
package app.providers;

public abstract class AdShowListenerHolder {
   public static final AdShowListener instance = new AdShowListener(null);
}
