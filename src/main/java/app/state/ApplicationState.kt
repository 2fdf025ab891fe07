package app.state

import androidx.lifecycle.LifecycleOwner

/**
 * The lifecycle of the whole app: resumed while any of its activities is resumed.
 */
interface ApplicationState : LifecycleOwner
