package injection

import com.ixtenix.felis.MainActivity
import di.CoreComponent

/**
 * Holds only references, because MainActivity builds it before super.onCreate.
 */
class ActivityComponentImpl(
    val coreComponent: CoreComponent,
    val activity: MainActivity,
) : ActivityComponent
