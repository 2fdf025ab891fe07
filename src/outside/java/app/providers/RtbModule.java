/*
 * Holds one shared RtbModuleCompanion, created once at class initialisation.
 */
package app.providers;

public abstract class RtbModule {
   public static final RtbModuleCompanion instance = new RtbModuleCompanion(null);
}
