package xml

import app.ads.CacheRequest
import app.ads.CreativeBase
import app.ads.ExtensionChild
import app.ads.JavaScriptResource
import app.ads.VastProperties2
import org.w3c.dom.Element

/** Direct child elements named [name], in document order. */
fun Element.childElements(name: String): List<Element> =
    (0 until childNodes.length).map { childNodes.item(it) }.filterIsInstance<Element>().filter { it.nodeName == name }

fun Element.childElement(name: String): Element? = childElements(name).firstOrNull()

/** The trimmed text of each child named [name]; blank ones are dropped. */
fun Element.childTexts(name: String): List<String> =
    childElements(name).mapNotNull { it.textContent?.trim()?.takeIf(String::isNotEmpty) }

fun Element.childText(name: String): String? = childTexts(name).firstOrNull()

fun Element.attributeOrNull(name: String): String? = getAttribute(name).trim().takeIf { hasAttribute(name) && it.isNotEmpty() }

/** The child elements of each Extension, with their attributes and text. */
internal fun Element.parseExtensions(context: CacheRequest): List<ExtensionChild> =
    childElements("Extension").flatMap { extension ->
        (0 until extension.childNodes.length).map { extension.childNodes.item(it) }.filterIsInstance<Element>().map { child ->
            val attributes = LinkedHashMap<String, String>()
            for (i in 0 until child.attributes.length) attributes[child.attributes.item(i).nodeName] = child.attributes.item(i).nodeValue
            ExtensionChild(child.nodeName, attributes, child.textContent?.trim()?.takeIf(String::isNotEmpty))
        }
    }

/** The Tracking children of a TrackingEvents element, at the context's depth. */
fun Element.parseTrackingEvents(context: CacheRequest): List<VastProperties2> =
    childElement("TrackingEvents")?.childElements("Tracking").orEmpty().mapNotNull { tracking ->
        val event = tracking.attributeOrNull("event") ?: return@mapNotNull null
        val url = tracking.textContent?.trim()?.takeIf(String::isNotEmpty) ?: return@mapNotNull null
        VastProperties2(type = event, url = url, depth = context.depth, offset = tracking.attributeOrNull("offset"))
    }

/** The Verification children of an AdVerifications element. */
fun parseAdVerifications(element: Element, context: CacheRequest): List<CreativeBase> =
    element.childElements("Verification").map { verification ->
        val script = verification.childElement("JavaScriptResource")?.let {
            JavaScriptResource(it.attributeOrNull("apiFramework"), it.attributeOrNull("browserOptional")?.toBoolean(), it.textContent?.trim()?.takeIf(String::isNotEmpty))
        }
        CreativeBase(verification.attributeOrNull("vendor"), script, verification.parseTrackingEvents(context), verification.childElement("VerificationParameters")?.textContent)
    }

/** Records an error URL with its VAST error code, once per URL and code. */
fun trackError(url: String, errorCode: Int, context: CacheRequest) {
    val entry = VastProperties2(type = "error", url = url, depth = context.depth, adNetworkResult = mapOf("VAST_ERROR_CODE" to errorCode))
    if (entry !in context.errorTracking) context.errorTracking += entry
}
