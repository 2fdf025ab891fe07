package ads.resources

/** Images shipped inside the app, base64 by key; the first commit ships none. */
object EmbeddedResources {
    val base64ByKey: Map<String, String> = emptyMap()
}
