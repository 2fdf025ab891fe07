/*
 * Holds a single static logger obtained from Interner under the "Splash" tag.
 */
package app.splash;

import intern.AppLogger;

import intern.Interner;

public abstract class SplashLog {

    public static final AppLogger log = Interner.intern("Splash");

}
