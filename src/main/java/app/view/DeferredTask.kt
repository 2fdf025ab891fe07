package app.view

import app.splash.AuthResultCallback
import com.ixtenix.felis.core.info.AppGameEngine
import com.ixtenix.felis.errorreporting.FelisErrorReporting

/**
 * Loads the game engine's native libraries ahead of the engine (kind 8 of the kind class
 * DeferredTask, cut out of it).
 */
class DeferredTask(
    // The loader argument is not kept.
    loader: AuthResultCallback,
    private val gameEngine: AppGameEngine,
) : Runnable {
    override fun run() {
        // Load failures are reported instead of being thrown. Libraries load in the order
        // listed, and other engines load nothing.
        try {
            if (gameEngine == AppGameEngine.UNITY) {
                System.loadLibrary("main")
                System.loadLibrary("unity")
                System.loadLibrary("il2cpp")
            } else if (gameEngine == AppGameEngine.STARLITE) {
                System.loadLibrary("app")
            }
        } catch (throwable: Throwable) {
            FelisErrorReporting.reportNonFatalError(throwable)
        }
    }
}
