package app.ads

/** Creates a [ClickHandler] backed by the application's resources. */
fun AppDependencies.stringResources(): ClickHandler = ClickHandler(context.resources)
