/*
 * Holds one shared logger, obtained by interning a tag, for the connectivity code in this package.
 */
package app.dispatch4;

import intern.AppLogger;
import intern.Interner;

public abstract class ConnectivityLogs {
    public static final AppLogger logger = Interner.intern("ConnectivityObserver");
}
