package app.adapter

import android.app.Activity
import app.ads.model.AdType
import app.ads.model2.LegislationData
import callbacks.BannerCallback
import errors.AdError2
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import results.Outcome

/** Loads each network's ads through its factory, as the inventory does, and sees the no-fill path. */
@RunWith(RobolectricTestRunner::class)
class AdNetworkAdaptersTest {

    private class Events : BannerCallback {
        val seen = mutableListOf<String>()
        val errors = mutableListOf<AdError2>()
        override fun onAdLoaded() { seen += "loaded" }
        override fun onAdError(error: AdError2) { seen += "showError"; errors += error }
        override fun onAdOpened() { seen += "opened" }
        override fun onAdClosed() { seen += "closed" }
        override fun onAdClicked() { seen += "clicked" }
        override fun onAdShown() { seen += "shown" }
        override fun onAdDataReceived(adSettingItem: MutableMap<Any?, Any?>?) { seen += "data" }
        override fun onAdLoadFailed(error: AdError2) { seen += "loadError"; errors += error }
        override fun onAdImpression() { seen += "impression" }
        override fun onAdExpired() { seen += "ready" }
    }

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val legislation = LegislationData(false, Outcome.UNKNOWN, false, false)

    /** present, then load and show, as the inventory drives an ad; returns what reached the listener. */
    private fun loadAndShow(factory: AdFactory, placements: Map<String, Any?>): Events =
        loadAndShow(factory.create(placements, emptyMap<String, Any>(), false))

    private fun loadAndShow(ad: AdInstance): Events {
        val events = Events()
        val states = mutableListOf<LoadState>()
        ad.present(activity, legislation, { states += it }, { })
        assertEquals(1, states.size)
        runBlocking { ad.load(activity, events, Renderer(null)) }
        when (ad) {
            is AdLifecycle -> ad.show(activity)
            is BannerAd2 -> ad.show()
        }
        ad.release()
        return events
    }

    @Test
    fun unityAdsLoadsEndInNoFill() {
        val placements = mapOf("gameId" to "1", "placement" to "video")
        for (kind in 0..2) {
            val factory = unityads.adapter.AdapterFactory(kind)
            assertEquals("Applifier", factory.sdkId)
            val events = loadAndShow(factory, placements)
            assertEquals(7, events.errors.first().code)
            assertEquals("loadError", events.seen.first())
            if (kind > 0) assertEquals("showError", events.seen.last())
        }
    }

    @Test
    fun fyberRequestsEndInNoFill() {
        for (variant in 0..3) {
            val events = loadAndShow(adapter.fyber.FyberAdFactory(variant), mapOf("appId" to "1", "slotId" to "2"))
            assertEquals(listOf(7, 1), events.errors.map { it.code })
            assertEquals(listOf("loadError", "showError"), events.seen)
        }
        // The bidding factories load the bid's creative; with none, the spot still ends in no fill.
        for (factory in listOf(ads.fyber.BannerAdFactory(), ads.fyber.InterstitialAdFactory(), ads.fyber.RewardedAdFactory())) {
            assertEquals(listOf(7, 1), loadAndShow(factory, mapOf("appId" to "1", "slotId" to "2")).errors.map { it.code })
        }
        // A filled banner or interstitial request reports loaded in onAdClosed, the slot every adapter and the inventory use.
        val interstitial = adapter.fyber.FyberInterstitialAdapter(mapOf("appId" to "1", "slotId" to "2"))
        val banner = adapter.fyber.FyberBannerAdapter(mapOf("appId" to "1", "slotId" to "2"))
        val events = Events()
        runBlocking { interstitial.load(activity, events, Renderer(null)); banner.load(activity, events, Renderer(null)) }
        val spot = com.fyber.inneractive.sdk.external.InneractiveAdSpot()
        adapter.fyber.FullscreenRequestListener(java.lang.ref.WeakReference(interstitial)).onInneractiveSuccessfulAdRequest(spot)
        adapter.fyber.BannerRequestListener(java.lang.ref.WeakReference(banner)).onInneractiveSuccessfulAdRequest(spot)
        assertEquals(listOf("loadError", "loadError", "closed", "closed"), events.seen)
    }

    @Test
    fun inventoryLoadReachesTheAdapterAndItsNoFillReachesTheEngine() {
        val main = com.ixtenix.felis.ProgramStarter.start(emptyList()) as com.ixtenix.felis.MainActivity
        com.ixtenix.bridge.EngineActivity.receivedMessages.clear()
        val inventory = main.getAdManager() as ads.callback2.InterstitialAdapter
        inventory.load("shop", adlog.VungleLegacyAdFactory(2), mapOf("appId" to "1", "placement" to "p"))
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(
            listOf("NativeInterface._NativeDialogCancelled()",
                """NativeInterface._OnRewardedAdClosed({"status":"error","providerId":"shop","rewarded":false})"""),
            com.ixtenix.bridge.EngineActivity.receivedMessages.toList())
        assertTrue(inventory.readyAds.isEmpty())
    }

    /** The adapters' services under the given regulation. */
    private fun services(regulation: results.PrivacyRegulation): navidad.ads.AppServices {
        val privacy = object : privacy.PrivacyProvider {
            override fun getRegulation() = regulation
            override fun getConsentData(sdkId: String) = privacy.PrivacyProvider.ConsentData(0)
            override fun getExtendedConsentData(sdkId: String) = privacy.PrivacyProvider.ExtendedConsentData(false, emptyMap())
            override fun privacySettings() = emptyMap<String, String>()
            override fun getAgeGateOutcome() = Outcome.UNKNOWN
        }
        return navidad.ads.AppServices(privacy, navidad.ads.AppServices.Environment(navidad.ads.AppServices.BannerConfig(false, false)),
            object : concurrency.ScopeProvider { override val scope = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Unconfined) },
            executor.TaskExecutorService { it.run() })
    }

    @Test
    fun ironSourceDemandOnlyLoadsEndInNoFill() {
        val services = services(results.PrivacyRegulation.NONE)
        val placements = mapOf("appId" to "key", "instanceId" to "0")
        // The interstitial and rewarded video the ironSource factory builds for types 1 and 3, and the rewarded interstitial.
        val factories = listOf(1, 3).map { ads.supersonic.SupersonicAdProviderFactory(services, it) } + ads.supersonic.RewardedInterstitialAdProviderFactory(services)
        for (ad in factories.map { it.create(placements, emptyMap<String, Any>(), false) }) {
            val events = loadAndShow(ad)
            assertEquals(listOf(7, 1), events.errors.map { it.code })
            assertEquals(listOf("loadError", "showError"), events.seen)
        }
    }

    @Test
    fun dorlebexLoadsEndInNoFill() {
        for (variant in 1..2) {
            val events = loadAndShow(dorlebex.adapter.DorlebexAdFactory(variant), mapOf("publisherId" to "p", "securityToken" to "t"))
            assertEquals(listOf(7, 1), events.errors.map { it.code })
            assertEquals(listOf("loadError", "showError"), events.seen)
        }
    }

    @Test
    fun chartboostCachesEndInNoFill() {
        // Banner, interstitial, rewarded and rewarded interstitial: the cache error, then nothing cached to show.
        for (type in 0..3) {
            val events = loadAndShow(chartboost.adapter.AdapterFactory(type), mapOf("appId" to "a", "appSignature" to "s", "location" to "Default"))
            assertEquals(listOf(9, 1), events.errors.map { it.code })
            assertEquals("NO_FILL", events.errors.first().sdkCode)
            assertEquals(listOf("loadError", "showError"), events.seen)
        }
    }

    @Test
    fun dorlebexAdmobCustomEventLoadsFailWithNoFill() {
        val adapter = com.ixtenix.inventory.navidad.adapters.admob.tm.custom.dorlebex.AdmobTMDorlebexAdapter()
        val parameters = android.os.Bundle().apply { putString("parameter", """{"publisherId":"p","securityToken":"t"}""") }
        val failures = mutableListOf<String>()
        class Callback<A, C> : com.google.android.gms.ads.mediation.MediationAdLoadCallback<A, C> {
            override fun onSuccess(ad: A): C = throw AssertionError("filled")
            override fun onFailure(error: com.google.android.gms.ads.AdError) { failures += error.message }
        }
        adapter.loadInterstitialAd(com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration(activity, parameters), Callback())
        adapter.loadRewardedAd(com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration(activity, parameters), Callback())
        assertEquals(listOf("Interstitial ad load failed", "Rewarded ad load failed"), failures)
    }

    @Test
    fun dorlebexAdmobCustomEventShowFailureReachesTheShowCallback() {
        val adapter = com.ixtenix.inventory.navidad.adapters.admob.tm.custom.dorlebex.AdmobTMDorlebexAdapter()
        val seen = mutableListOf<String>()
        class Callback<A, C> : com.google.android.gms.ads.mediation.MediationAdLoadCallback<A, C> {
            override fun onSuccess(ad: A): C = throw AssertionError("filled")
            override fun onFailure(error: com.google.android.gms.ads.AdError) { seen += "load ${error.message}" }
        }
        val shown = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader,
            arrayOf(com.google.android.gms.ads.mediation.MediationInterstitialAdCallback::class.java,
                com.google.android.gms.ads.mediation.MediationRewardedAdCallback::class.java)) { _, method, args ->
            seen += "${method.name} ${(args?.firstOrNull() as? com.google.android.gms.ads.AdError)?.message}"; null
        }
        // a loaded interstitial or rewarded ad (its show callback kept) fails when shown
        ads.mediation.dorlebex.DorlebexInterstitialCallback(kotlin.jvm.internal.Ref.ObjectRef<com.google.android.gms.ads.mediation.MediationInterstitialAdCallback?>().apply { element = shown as com.google.android.gms.ads.mediation.MediationInterstitialAdCallback },
            Callback(), adapter).onAdFailedToShow(com.dorlebex.sdk.api.general.DorlebexError(1, "failed"))
        ads.mediation.dorlebex.DorlebexRewardedCallback(kotlin.jvm.internal.Ref.ObjectRef<com.google.android.gms.ads.mediation.MediationRewardedAdCallback?>().apply { element = shown as com.google.android.gms.ads.mediation.MediationRewardedAdCallback },
            Callback(), adapter).onAdFailedToShow(com.dorlebex.sdk.api.general.DorlebexError(1, "failed"))
        assertEquals(listOf("onAdFailedToShow Interstitial ad no offers", "onAdFailedToShow Rewarded ad no offers"), seen)
    }

    @Test
    fun superawesomeAdmobCustomEventLoadsFailWithNoFill() {
        val adapter = com.ixtenix.inventory.navidad.adapters.admob.tm.custom.superawesome.AdmobTMSuperawesomeAdapter()
        admob.AdMobManager.activityRef = java.lang.ref.WeakReference(activity) // as an AdMob load sets it
        val failures = mutableListOf<String>()
        class Callback<A, C> : com.google.android.gms.ads.mediation.MediationAdLoadCallback<A, C> {
            override fun onSuccess(ad: A): C = throw AssertionError("filled")
            override fun onFailure(error: com.google.android.gms.ads.AdError) { failures += "${error.code} ${error.message}" }
        }
        // A placement id: the SDK's no fill for banner, interstitial and rewarded; no parameters: code 99.
        for (parameter in listOf("""{"id":"42"}""", "{}")) {
            val parameters = android.os.Bundle().apply { putString("parameter", parameter) }
            adapter.loadBannerAd(com.google.android.gms.ads.mediation.MediationBannerAdConfiguration(activity, parameters), Callback())
            adapter.loadInterstitialAd(com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration(activity, parameters), Callback())
            adapter.loadRewardedAd(com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration(activity, parameters), Callback())
        }
        assertEquals(List(3) { "1 No fill" } + List(3) { "99 Superawesome server params are missing" }, failures)
    }

    @Test
    fun superawesomeAdmobCustomEventLoadsFailWithoutAnIntegerId() {
        val adapter = com.ixtenix.inventory.navidad.adapters.admob.tm.custom.superawesome.AdmobTMSuperawesomeAdapter()
        admob.AdMobManager.activityRef = java.lang.ref.WeakReference(activity)
        val failures = mutableListOf<Int>()
        class Callback<A, C> : com.google.android.gms.ads.mediation.MediationAdLoadCallback<A, C> {
            override fun onSuccess(ad: A): C = throw AssertionError("filled")
            override fun onFailure(error: com.google.android.gms.ads.AdError) { failures += error.code }
        }
        val parameters = android.os.Bundle().apply { putString("parameter", """{"id":"x"}""") }
        adapter.loadBannerAd(com.google.android.gms.ads.mediation.MediationBannerAdConfiguration(activity, parameters), Callback())
        adapter.loadInterstitialAd(com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration(activity, parameters), Callback())
        adapter.loadRewardedAd(com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration(activity, parameters), Callback())
        assertEquals(listOf(99, 99, 99), failures)
    }

    @Test
    fun vungleLoadsEndInNoFill() {
        val placements = mapOf("appId" to "1", "placement" to "p")
        val factories = (0..3).map { adlog.VungleLegacyAdFactory(it) } + listOf(0, 1, 2, 4, 5).map { adlog.VungleAdFactory(it) }
        for (factory in factories) {
            val events = loadAndShow(factory, placements)
            assertEquals("loadError", events.seen.first())
            assertEquals(7, events.errors.first().code)
        }
        // Every other error keeps the SDK's message as the message and its code as the SDK code.
        val notStarted = adlog.VungleErrorMapper.mapToAdError(com.vungle.ads.SdkNotInitialized())
        assertEquals(listOf("SDK not initialized", "6"), listOf(notStarted.message, notStarted.sdkCode))
    }

    @Test
    fun vungleBannerWithoutViewReportsNoShow() {
        // The banner and the MREC loaded no view: show reports the error alone, with no shown event before it.
        val placements = mapOf("appId" to "1", "placement" to "p")
        assertEquals(listOf("loadError", "showError"), loadAndShow(adlog.VungleAdFactory(0), placements).seen)
        val mrec = adlog.VungleAdFactory(2).create(placements, emptyMap<String, Any>(), false) as RewardedAd2
        val events = Events()
        runBlocking { mrec.load(activity, events, Renderer(null)) }
        mrec.show()
        assertEquals(listOf("loadError", "showError"), events.seen)
    }

    @Test
    fun vungleListenersForwardAsTheAdaptersRegisteredThem() {
        // The stand-in never fills: a filled ad's load, impression, click and end are fired at the listener each adapter registered.
        val placements = mapOf("appId" to "1", "placement" to "p")
        val sdkAd = com.vungle.ads.BannerAd(activity, "p", com.vungle.ads.BannerAdSize.BANNER)
        for ((factory, field, expected) in listOf(
            Triple(adlog.VungleLegacyAdFactory(0), null, listOf("loadError", "shown", "loaded", "shown", "impression", "clicked", "closed")),
            Triple(adlog.VungleLegacyAdFactory(1), "interstitialAd", listOf("loadError", "closed", "loaded", "opened", "impression", "clicked")),
            Triple(adlog.VungleAdFactory(0), "bannerAd", listOf("loadError", "closed", "loaded", "impression", "clicked")))) {
            val ad = factory.create(placements, emptyMap<String, Any>(), false)
            val events = Events()
            ad.present(activity, legislation, { }, { })
            runBlocking { ad.load(activity, events, Renderer(null)) }
            val listener = field?.let { (ad.javaClass.getDeclaredField(it).apply { isAccessible = true }.get(ad) as com.vungle.ads.BaseAd).adListener }
                ?: ((ad as BannerAd2).show() as com.vungle.ads.VungleBannerView).adListener!!
            listener.onAdLoaded(sdkAd)
            listener.onAdImpression(sdkAd)
            listener.onAdClicked(sdkAd)
            listener.onAdEnd(sdkAd)
            assertEquals(expected, events.seen)
        }
    }

    @Test
    fun inMobiLoadsEndInNoFill() {
        val placements = mapOf("key" to "account", "placement" to 1L)
        // Under CCPA the ads also set do_not_sell; a bid's load fails with no fill, one without a bid warns (3).
        for (format in 0..3) {
            val ad = ads.inmobi.AdFactory(services(results.PrivacyRegulation.CCPA), format).create(placements, emptyMap<String, Any>(), format % 2 == 0)
            val states = mutableListOf<LoadState>()
            ad.present(activity, legislation, { states += it }, { })
            assertEquals(listOf<LoadState>(Initialized), states)
            for (renderer in listOf(Renderer("bid"), Renderer(null))) {
                val events = Events()
                runBlocking { ad.load(activity, events, renderer) }
                assertEquals(listOf("loadError"), events.seen)
                assertEquals(if (renderer.creative == null) 3 else 7, events.errors.single().code)
            }
        }
        val events = Events()
        val listener = ads.inmobi.InterstitialEventListener(java.lang.ref.WeakReference(events))
        listener.onAdLoadFailed(com.inmobi.ads.InMobiInterstitial(activity, 1L, listener), com.inmobi.ads.InMobiAdRequestStatus(com.inmobi.ads.InMobiAdRequestStatus.StatusCode.NO_ERROR))
        assertEquals(emptyList<String>(), events.seen)
    }

    @Test
    fun bigoVpaidClientServesPlayerPagesLocally() {
        val client = sg.bigo.ads.core.vpaid.VpaidWebViewClient("/no/such/creative.js")
        val view = android.webkit.WebView(activity)
        assertEquals("text/html", client.shouldInterceptRequest(view, "https://cdn.example/a/VPAID_IFRAME.html?x=1")!!.mimeType)
        assertEquals("text/javascript", client.shouldInterceptRequest(view, "https://cdn.example/vpaid.js")!!.mimeType)
        assertNull(client.shouldInterceptRequest(view, "https://cdn.example/vpaid_creative.js"))
    }

    @Test
    fun verveAdsEndInNoFill() {
        for (type in 0..2) {
            val events = loadAndShow(verve.ads.AdFactory(type), mapOf("app_auth_token" to "t", "zone_id" to "z"))
            assertEquals(7, events.errors.first().code)
            assertEquals(if (type == 0) listOf("loadError", "ready") else listOf("loadError", "showError"), events.seen)
        }
    }

    @Test
    fun verveStartWithoutAppTokenFails() {
        val states = mutableListOf<LoadState>()
        verve.ads.AdFactory(1).create(mapOf("zone_id" to "z"), emptyMap<String, Any>(), false).present(activity, legislation, { states += it }, { })
        assertTrue(states.single() is LoadState.TextPair)
    }

    @Test
    fun bidMachineBidsEndInNoFillAndNeedASeller() {
        for (type in 0..3) {
            val events = loadAndShow(bidmachine.BidmachineAdapter(type), mapOf("sellerId" to "s"))
            assertEquals(listOf(7), events.errors.map { it.code })
            assertEquals(listOf("loadError", "ready"), events.seen)
        }
        assertEquals(listOf(3, 1), loadAndShow(bidmachine.BidmachineAdapter(1), mapOf("sellerId" to "")).errors.map { it.code })
    }

    @Test
    fun networkIndexPicksSdkRendererAndIntegration() {
        val interstitial = unityads.adapter.AdapterFactory(1)
        assertEquals(AdType.INTERSTITIAL, interstitial.adType)
        assertEquals("DEFAULT", interstitial.implementationId)
        assertEquals(true, interstitial.isStaticIntegration)
        val ids = (0..16).map { object : admob.NetworkAdapter2(it) {
            override val adType = AdType.BANNER
            override fun create(configs: Map<*, *>, infoWrapper: Map<*, *>, isTestAdEnabled: Boolean) = throw UnsupportedOperationException()
        } }
        assertEquals(listOf("AdMob", "Fyber", "Fyber", "Verve", "Vungle"), listOf(0, 5, 6, 14, 16).map { ids[it].sdkId })
        assertEquals(listOf("HB_RENDERER", "DEFAULT", "DSP"), listOf(5, 6, 9).map { ids[it].implementationId })
        assertFalse(ids[10].isStaticIntegration)
    }

    @Test
    fun sdkErrorNamesMapToInventoryCodes() {
        val mappers = ads.adapter.AdErrorMappers()
        assertEquals(listOf(7, 3, 1, 6, 9, 2, 7), listOf("NO_FILL", "INVALID_ARGUMENT", "INITIALIZE_FAILED", "TIMEOUT", null, "INTERNAL_ERROR", "INTERNAL_ERROR")
            .mapIndexed { i, name -> mappers.toInitializationError(name, if (i == 6) "SDK not ready" else "x").code })
        assertEquals(listOf(3, 1, 4), listOf("INVALID_ARGUMENT", "NOT_READY", "OTHER").map { mappers.toLoadError(it, "m").code })
    }

    @Test
    fun ysoInterstitialLoadsTheWonBidToNoFill() {
        // each event reaches the inventory's listener as "<event> <code>", through the task executor
        val events = mutableListOf<String>()
        val listener = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(config.AdConfig::class.java)) { _, method, args ->
            events += "${method.name} ${(args.getOrNull(1) as? AdError2)?.code ?: ""}".trim(); null
        } as config.AdConfig
        val adapter = ads.InterstitialAdapter("y", "Yso", true, 0, mapOf("placement" to "p"), null, null,
            services(results.PrivacyRegulation.NONE), { it.run() }, listener, 0.0, null)
        adapter.bid = ads.bid.BidData().apply { adMarkup = "<ad/>" }
        adapter.loadAd(activity)
        adapter.showAd(activity)
        assertEquals(listOf("onAdFailed 7", "onAdShown", "onAdShowFailed 4"), events)
    }

    @Test
    fun vastDocumentReadsInLineLinearAndMergesTracking() {
        val xml = """<VAST version="3.0"><Ad><InLine><Impression> https://imp </Impression><Creatives><Creative>
            <Linear><MediaFiles><MediaFile type="video/mp4" width="640" height="360">https://m.mp4</MediaFile></MediaFiles>
            <TrackingEvents><Tracking event="start">https://s1</Tracking><Tracking event="start">https://s2</Tracking>
            <Tracking event="bogus">https://b</Tracking></TrackingEvents>
            <VideoClicks><ClickThrough>https://click</ClickThrough></VideoClicks></Linear></Creative></Creatives></InLine></Ad>
            <Ad><Wrapper><VASTAdTagURI>https://next</VASTAdTagURI></Wrapper></Ad></VAST>"""
        val root = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(org.xml.sax.InputSource(java.io.StringReader(xml))).documentElement
        val doc = vast.VastDocument(root)
        assertEquals("3.0", doc.version)
        val inLine = (doc.ads[0] as vast.VastAd2).inLine
        assertEquals(listOf("https://imp"), inLine.impressions)
        val linear = (inLine.creatives[0] as vast.VastCreative).linear
        val media = linear.mediaFiles[0] as vast.VastMediaFile
        assertEquals(listOf("video/mp4", "640", "https://m.mp4"), listOf(media.mimeType, media.width, media.url))
        assertEquals("https://click", linear.clickThrough)
        assertEquals(listOf("https://s1", "https://s2"), linear.trackingEvents[vast.XmlValueType.START])
        assertEquals(listOf("https://b"), linear.trackingEvents[null])
        assertEquals("https://next", (doc.ads[1] as vast.VastAd2).wrapper.vastAdTagUri)
    }
}
