package injection

/**
 * The activity-scope component of MainActivity, built over the app's core component.
 */
interface ActivityComponent
