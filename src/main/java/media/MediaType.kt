package media

/** What a saved file is: the gallery folder, MIME type and label that MediaSaveLegacyCoroutine uses. */
enum class MediaType(val mimeType: String, val label: String) {
    INQUIRY_IMAGE("image/jpeg", "image"),
    INQUIRY_VIDEO("video/mp4", "video"),
    INQUIRY_REPORT("image/png", "report"),
}
