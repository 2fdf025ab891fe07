package com.ixtenix.felis

import app.environment.AppEnvironment
import injection.ActivityComponent
import injection.ActivityComponentImpl

/**
 * Initializer of MainActivity's lazy activity component, over the process-wide core component.
 */
class ActivityComponentInitializer(private val activity: MainActivity) : () -> ActivityComponent {
    override fun invoke(): ActivityComponent = ActivityComponentImpl(AppEnvironment.component, activity)
}
