/*
 * Describes an icon in VAST terms: size as nullable integers; position, timing, framework and
 * texts as nullable strings; lists of static, iframe and HTML resources; optional click data; and
 * view-tracking entries.
 */
package app.ads

data class VastIcon(
    val program: String?,
    val width: Int?,
    val height: Int?,
    val xPosition: String?,
    val yPosition: String?,
    val duration: String?,
    val offset: String?,
    val apiFramework: String?,
    val pxratio: String?,
    val altText: String?,
    val hoverText: String?,
    val staticResources: ArrayList<StaticResourceWithType?>,
    val iFrameResources: ArrayList<String?>,
    val htmlResources: ArrayList<String>,
    val iconClicks: VastWithClickThrough?,
    val iconViewTracking: ArrayList<String>,
) {
    /**
     * Prints every field under the label Icon, showing each list through its own toString.
     */
    override fun toString() =
        "Icon(program=$program, width=$width, height=$height, xPosition=$xPosition, yPosition=$yPosition" +
            ", duration=$duration, offset=$offset, apiFramework=$apiFramework, pxratio=$pxratio, altText=$altText" +
            ", hoverText=$hoverText, staticResources=$staticResources, iFrameResources=$iFrameResources, htmlResources=$htmlResources" +
            ", iconClicks=$iconClicks, iconViewTracking=$iconViewTracking)"
}
