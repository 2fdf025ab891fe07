package ads.model

/**
 * How a placement finds its image: an embedded placeholder key, then either a resource spec or a
 * resource value (an embedded key, a url or inline base64).
 */
class AdPlacementConfig(
    val logTag: String,
    val resource: String? = null,
    val resourceSpec: ResourceSpec? = null,
    val placeholderKey: String? = null,
)

class ResourceSpec(val source: ResourceSource)

abstract class ResourceSource

class Base64ResourceSource(val data: String) : ResourceSource()

class UrlResourceSource(val url: String) : ResourceSource()
