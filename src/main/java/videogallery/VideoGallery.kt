package videogallery

import androidx.fragment.app.FragmentActivity
import app.component.SessionComponent
import app.config.Config
import app.config.ConfigRepository
import app.session2.AvailabilityFactory
import app.sessions.SessionManager
import com.ixtenix.felis.core.session.Session.Scene
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Opens the video gallery (an ad unit from the config) over the game.
 */
object VideoGallery {
    /**
     * The component is created on first read of any getter below and then reused for the life of
     * the process.
     */
    val component: Lazy<SessionComponent> = lazy { SessionComponent.create() }
    private val tracker: SessionComponent by component
    internal val config: Config
        get() = checkNotNull(tracker.coreComponent.config())
    /**
     * A new factory is built on every read, and a missing session throws IllegalStateException
     * through checkNotNull.
     */
    internal val factory: AvailabilityFactory
        get() = AvailabilityFactory(tracker.adapterSourceProvider.get(), checkNotNull(tracker.coreComponent.session()))
    private val session: SessionManager
        get() = checkNotNull(tracker.coreComponent.session())
    internal val scope: CoroutineScope
        get() = tracker.coreComponent.scope()

    var scene: Scene? = null
        get
        internal set
    var active: Boolean = false
        get
        internal set

    @JvmStatic
    fun open(
        activity: FragmentActivity,
        adUnitId: String? = null,
        format: String? = null,
        onFail: () -> Unit = {},
        onExit: (String?) -> Unit = {},
    ) {
        // The work runs in the tracker's scope, so open returns before any ad unit lookup or show
        // happens.
        scope.launch {
            // A blank ad unit id falls back to the one from the config.
            val key = adUnitId
                ?.takeIf { it.isNotBlank() }
                ?: (
                    (config as ConfigRepository).fetchAdUnit()?.adUnitId
                )
            // onFail runs when no key resolves, from the argument or the config, or when lookup
            // finds nothing for that key.
            key?.let {
                factory.lookup(activity, it)?.show(it, format) { result -> onExit(result) }
                    ?: onFail()
            } ?: onFail()
        }
    }

    /** The engine's gallery scene shows: the session's scene is kept to restore on exit. */
    suspend fun onEnter(source: String) {
        scene = session.currentScene
        session.setScene(Scene.VideoGallery)
        active = true
    }

    suspend fun onExit() {
        scene?.let { session.setScene(it) }
        active = false
    }
}
