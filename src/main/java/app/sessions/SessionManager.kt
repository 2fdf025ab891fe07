package app.sessions

import com.ixtenix.felis.core.session.Session.Scene

/** Keeps which scene of the game session shows, the game's own or a third party's over it. */
class SessionManager {
    var currentScene: Scene? = Scene.Gameplay
        private set

    fun setScene(scene: Scene) {
        currentScene = scene
    }
}
