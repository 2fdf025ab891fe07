/*
 * Holds one shared CommonModuleCompanion, created once at class initialisation.
 */
package app.providers;

public abstract class CommonModule {
   public static final CommonModuleCompanion instance = new CommonModuleCompanion(null);
}
