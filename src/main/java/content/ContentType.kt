package content

/**
 * What a share carries; the MIME type tells the share sheet which apps can take it.
 */
enum class ContentType(val mimeType: String) {
    TEXT("text/plain"),
}
