/*
 * Turns a VAST XML string into a VastResponse of inline ads, following Wrapper ads by fetching the
 * XML each one points to and parsing it recursively. parse starts a CacheRequest at depth zero,
 * and parseWithContext builds the DOM, collects root-level Error URLs and hands each direct Ad
 * child to parseAd, which returns either an InLineAd or a WrapperAd. As parsing goes on, tracking
 * entries and ad verifications are gathered into the CacheRequest's errorTracking and extensions
 * collections. The response is built from those collections after duplicates are removed. For each
 * wrapper, the fetched document is parsed one level deeper, and every inline ad it yields is
 * merged with the wrapper's impressions, extensions, verifications and audio.
 */
package app.ads

import audio.AudioHolder
import creatives.CreativesParser
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.xml.sax.InputSource
import xml.attributeOrNull
import xml.childElement
import xml.childElements
import xml.childText
import xml.childTexts
import xml.parseAdVerifications
import xml.parseExtensions
import xml.trackError

/**
 * The primary parsing engine for VAST XML documents. It takes an XML string and recursively parses it into the
 * internal VAST model structure, handling InLine, Wrapper, and error conditions.
 */

class VastParser(
    private val vastFetcher: VastFetcher,
    private val maxDepth: Int = 10
) {

    /**
     * Parses the VAST XML content and returns a [VastResponse].
     */
    suspend fun parse(xmlString: String): Result<VastResponse> {
        // Every call starts a fresh CacheRequest at depth 0 with this parser's fetcher and depth
        // limit; deeper levels are made by copying this context in parseWithContext.
        return parseWithContext(
            xmlString,
            CacheRequest(
                vastFetcher = vastFetcher,
                maxDepth = maxDepth,
                depth = 0
            )
        )
    }

    /**
     * Internal recursive parsing method; Wrapper ads are followed until the context's maximum depth.
     */
    private suspend fun parseWithContext(
        xmlString: String,
        context: CacheRequest
    ): Result<VastResponse> {
        // Any exception from building or parsing, such as malformed XML, ends this call with a
        // failed Result rather than a throw, and the cause's message is carried into the
        // ApiException.
        val doc: Document = try {
            DocumentBuilderFactory.newInstance().apply {
                isNamespaceAware = true
                isValidating = false
                // Turn off external entities where the parser allows it
                runCatching { setFeature("http://xml.org/sax/features/external-general-entities", false) }
                // runCatching swallows the exception a parser throws for a feature it does not
                // support, so the document is still built with that feature left at its default.
                runCatching { setFeature("http://xml.org/sax/features/external-parameter-entities", false) }
            }.newDocumentBuilder().parse(InputSource(StringReader(xmlString))).apply {
                // Normalizing merges adjacent text nodes and removes empty ones, so later
                // textContent and child text reads see each value as one string.
                documentElement.normalize()
            }
        } catch (e: Exception) {
            Logger.debug("Error parsing XML string.", e)
            return Result.failure(ApiException("Error parsing VAST XML: ${e.message}"))
        }

        val root = doc.documentElement
        // A well-formed document whose root is any other element fails with code 101 before any ad
        // or tracking data is read.
        if (root.nodeName != "VAST") return Result.failure(
            ApiException(
                "Root element is not VAST.",
                101
            )
        )

        // The version is null both when the attribute is missing and when it is blank; for
        // example, version="  " trims to empty and becomes null.
        val version = root.takeIf { it.hasAttribute("version") }?.getAttribute("version")?.trim()?.takeIf { it.isNotEmpty() }

        val errorNodes = root.getElementsByTagName("Error")
        // getElementsByTagName searches all descendants, so the parent check keeps only Error
        // elements placed directly under VAST and ignores those inside Ad, InLine or Wrapper.
        val errorElements = (0 until errorNodes.length).map { errorNodes.item(it) }
            .filterIsInstance<Element>()
            .filter { it.parentNode == root }
        // Blank Error bodies are dropped, and the remaining trimmed texts are the URLs reported on
        // the failures below.
        val errorTags = errorElements.mapNotNull { it.textContent?.trim()?.takeIf { s -> s.isNotEmpty() } }
        val rootChildren = root.childNodes
        // Only direct Ad children are taken, in document order, which is also the order ads appear
        // in the response.
        val adNodes = (0 until rootChildren.length).map { rootChildren.item(it) }
            .filterIsInstance<Element>()
            .filter { it.nodeName == "Ad" }

        // A VAST with no Ad still succeeds: each root Error URL is recorded with VAST error code
        // 303, and the response carries an empty ad list.
        if (adNodes.isEmpty()) {
            errorTags.forEach {
                context.errorTracking += VastProperties2(
                    type = "error",
                    url = it,
                    depth = context.depth,
                    adNetworkResult = mapOf("VAST_ERROR_CODE" to 303)
                )
            }
            return Result.success(VastResponse(version, emptyList(), context.errorTracking.distinct().toList(), context.extensions.distinct().toList()))
        }

        val parsedAds = mutableListOf<AdUnit2>()
        // Failures are kept so that the first one can be returned if no ad at all is parsed.
        val errors = mutableListOf<Throwable>()

        for (adNode in adNodes) {
            val adResult = parseAd(adNode, context)
            if (adResult.isFailure) {
                // The non-null assertion holds because isFailure was just checked.
                val failure = adResult.exceptionOrNull()!!
                Logger.error("VastParser: Failed to parse an Ad element: ${failure.message}")
                // Errors that carry their own code keep it; anything else is reported with code
                // 900.
                val errorCode = (failure as? ErrorWithCode)?.errorCode ?: 900
                // trackError runs once per root Error URL, so a VAST with two Error tags reports a
                // failing ad twice, and then parsing moves on to the next Ad.
                errorTags.forEach { trackError(it, errorCode, context) }
                errors += failure
                continue
            }

            when (val ad = adResult.getOrThrow()) {
                is InLineAd -> parsedAds += ad
                is WrapperAd -> {
                    val wrapper = ad.wrapper // The parsed Wrapper element

                    // With depth starting at 0 and the default maxDepth of 10, wrappers at depths
                    // 0 to 9 are followed, while one met at depth 10 reports code 302 against its
                    // VASTAdTagURI and returns at once.
                    if (context.depth >= context.maxDepth) {
                        val errorCode = 302
                        trackError(wrapper.vastAdTagUri, errorCode, context)
                        return Result.failure(WrapperDepthExceededException())
                    }

                    // The wrapper's impressions, and its Error URL tagged with code 300, are
                    // recorded at this wrapper's depth so they are reported along with the ads the
                    // chain finally yields.
                    wrapper.impressions.forEach { context.errorTracking += VastProperties2(type = "impression", url = it, depth = context.depth) }

                    if (wrapper.error != null) context.errorTracking += VastProperties2(
                        type = "error",
                        url = wrapper.error,
                        depth = context.depth,
                        adNetworkResult = mapOf("VAST_ERROR_CODE" to 300)
                    )

                    context.extensions.addAll(wrapper.adVerifications)
                    // Tracking events of linear and companion creatives are copied in with the
                    // current depth, while other creative kinds add nothing.
                    wrapper.creatives.forEach { creative ->
                        when (creative) {
                            is LinearCreative -> creative.linear.trackingEvents.forEach { context.errorTracking += it.copy(depth = context.depth) }
                            is CompanionCreative -> creative.companionAds.companionAds.filterIsInstance<CompanionAd>().forEach { comp -> comp.trackingEvents.forEach { context.errorTracking += it.copy(depth = context.depth) } }
                        }
                    }

                    // A failed fetch reports the error code from a VastFetchException, or 301 for
                    // any other failure, and ends this level with that failure.
                    val nextVastXml = vastFetcher.fetchXmlForWrapper(wrapper.vastAdTagUri).getOrElse { throwable ->
                        val errorCode = (throwable as? VastFetchException)?.errorCode ?: 301
                        trackError(wrapper.vastAdTagUri, errorCode, context)
                        return Result.failure(throwable)
                    }

                    // The nested document is parsed one level deeper, so the depth check above
                    // counts how many wrappers have been followed.
                    val nextContext = context.copy(depth = context.depth + 1)
                    // A failure anywhere further down the chain is passed straight up, so every
                    // outer level fails as well.
                    val nextResponse = parseWithContext(nextVastXml, nextContext).getOrElse { throwable ->
                        return Result.failure(throwable)
                    }

                    nextResponse.ads.forEach { nextAd ->
                        if (nextAd is InLineAd) {
                            // The wrapper's lists come first and duplicates are removed; for
                            // example, wrapper impressions [A] with inline impressions [A, B] give
                            // [A, B]. Creatives come from the inline ad alone.
                            val mergedInLine = nextAd.inLine.copy(
                                impressions = (wrapper.impressions + nextAd.inLine.impressions).distinct(),
                                creatives = nextAd.inLine.creatives,
                                extensions = (wrapper.extensions + nextAd.inLine.extensions).distinct(),
                                adVerifications = (wrapper.adVerifications + nextAd.inLine.adVerifications).distinct(),
                                audio = (wrapper.audio + nextAd.inLine.audio).distinct()
                            )
                            parsedAds += nextAd.copy(inLine = mergedInLine)
                        }
                    }
                }
            }
        }

        // Any parsed ad makes the call succeed: with one failing Ad and one valid Ad, the result
        // holds the valid ad, and the failure is only reported through trackError.
        if (parsedAds.isEmpty() && errors.isNotEmpty()) {
            return Result.failure(errors.first())
        }

        return Result.success(VastResponse(version, parsedAds, context.errorTracking.distinct(), context.extensions.distinct()))
    }

    /**
     * Reads one Ad element into an InLineAd or a WrapperAd. InLine is checked first, so an Ad
     * holding both is read as InLine. Tracking data found along the way is added to the context as
     * a side effect.
     */
    private fun parseAd(element: Element, context: CacheRequest): Result<AdUnit2> {
        val id = element.attributeOrNull("id")

        element.childElement("InLine")?.let { inLineNode ->
            val sharedAdError = inLineNode.childText("Error")
            if (sharedAdError != null) {
                // The InLine Error URL is recorded without an error code, unlike the wrapper's,
                // which gets code 300 in parseWithContext.
                context.errorTracking += VastProperties2(type = "error", url = sharedAdError, depth = context.depth)
            }

            // Impressions are both stored on the ad and recorded in the context's tracking list at
            // the current depth.
            val impressions = inLineNode.childTexts("Impression")
            impressions.forEach { context.errorTracking += VastProperties2(type = "impression", url = it, depth = context.depth) }

            // Creatives are required in an InLine, whereas a Wrapper without them gets an empty
            // list.
            val creativesNode = inLineNode.childElement("Creatives")
                ?: return Result.failure(MissingElementException("Creatives in InLine"))

            val creatives = CreativesParser.parse(creativesNode, context)
            val extensionsNode = inLineNode.childElement("Extensions")
            val extensionList = extensionsNode?.parseExtensions(context).orEmpty()

            // Parse AdVerifications from both the standard position and Extensions
            val vastVerifications = mutableListOf<CreativeBase>()
            
            // Look in standard position first
            inLineNode.childElement("AdVerifications")?.let { 
                vastVerifications.addAll(parseAdVerifications(it, context))
            }
            
            // Also look inside each Extension
            extensionsNode?.childElements("Extension")?.forEach { ext ->
                val children = ext.childNodes
                (0 until children.length).map { children.item(it) }.filterIsInstance<Element>()
                    .find { it.nodeName == "AdVerifications" }
                    ?.let { vastVerifications.addAll(parseAdVerifications(it, context)) }
            }

            // A verification found both in the standard position and in an Extension is kept once.
            val finalVastVerifications = vastVerifications.distinct()

            // InLine verifications go into the shared extensions here, while a wrapper's are added
            // by parseWithContext after its Ad is parsed.
            context.extensions.addAll(finalVastVerifications)

            // These optional texts are null when their element is absent.
            val adSystem = inLineNode.childText("AdSystem")
            val adTitle = inLineNode.childText("AdTitle")
            val description = inLineNode.childText("Description")
            val audio = AudioHolder.parse(inLineNode)

            return Result.success(
                InLineAd(
                    id,
                    InLine(
                        adSystem,
                        adTitle,
                        description,
                        sharedAdError,
                        impressions,
                        creatives,
                        extensionList,
                        finalVastVerifications,
                        audio = audio
                    )
                )
            )
        }

        element.childElement("Wrapper")?.let { wrapperNode ->
            val adSystem = wrapperNode.childText("AdSystem")
            val sharedAdError = wrapperNode.childText("Error")
            val sharedImpressions = wrapperNode.childTexts("Impression")
            // A Wrapper must name the next VAST to fetch; without VASTAdTagURI the Ad fails with
            // MissingElementException.
            val vastAdTagUri = wrapperNode.childText("VASTAdTagURI")
                ?: return Result.failure(MissingElementException("VASTAdTagURI in Wrapper"))

            val creatives = wrapperNode.childElement("Creatives")?.let { CreativesParser.parse(it, context) }.orEmpty()
            val extensionsNode = wrapperNode.childElement("Extensions")
            val extensions = extensionsNode?.parseExtensions(context).orEmpty()

            // Parse AdVerifications from both the standard position and Extensions
            val vastVerifications = mutableListOf<CreativeBase>()
            
            // Look in standard position first
            wrapperNode.childElement("AdVerifications")?.let { 
                vastVerifications.addAll(parseAdVerifications(it, context))
            }
            
            // Also look inside each Extension
            extensionsNode?.childElements("Extension")?.forEach { ext ->
                val children = ext.childNodes
                (0 until children.length).map { children.item(it) }.filterIsInstance<Element>()
                    .find { it.nodeName == "AdVerifications" }
                    ?.let { vastVerifications.addAll(parseAdVerifications(it, context)) }
            }

            // Duplicates are kept here and are dropped later, when the wrapper's verifications are
            // merged into each inline ad.
            val finalVastVerifications = vastVerifications.toList()

            return Result.success(
                WrapperAd(
                    id,
                    Wrapper(
                        adSystem,
                        sharedAdError,
                        sharedImpressions,
                        creatives,
                        extensions,
                        vastAdTagUri,
                        finalVastVerifications,
                        audio = wrapperNode.let { AudioHolder.parse(it) }
                    )
                )
            )
        }

        // An Ad with neither InLine nor Wrapper fails with code 101.
        return Result.failure(ApiException("Ad element must contain InLine or Wrapper", 101))
    }

}
