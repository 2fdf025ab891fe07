/*
 * Holds one shared CoreModuleCompanion, created once at class initialisation.
 */
package app.providers;

public abstract class CoreModule {
   public static final CoreModuleCompanion instance = new CoreModuleCompanion(null);
}
