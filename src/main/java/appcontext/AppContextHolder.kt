package appcontext

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import serviceprovider.DefaultServiceProvider

/**
 * The application context and the providers of deep-link and in-app event data.
 */
object AppContextHolder {
    @Volatile
    @JvmStatic
    var context: Context? = null

    /**
     * No deep-link provider is part of this build, so it stays null.
     */
    @JvmStatic
    val deepLinkProvider = MutableStateFlow<Any?>(null)

    @JvmStatic
    val serviceProvider = MutableStateFlow<DefaultServiceProvider?>(DefaultServiceProvider)
}
