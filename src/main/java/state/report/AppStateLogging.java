/*
 * Holds one shared logger, obtained from Interner.intern under the tag AppStateMetadata.
 */
package state.report;

import intern.AppLogger;
import intern.Interner;

public abstract class AppStateLogging {
    public static final AppLogger logger = Interner.intern("AppStateMetadata");
}
