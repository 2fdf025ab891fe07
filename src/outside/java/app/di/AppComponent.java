/*
 * Builds the whole provider graph in one constructor from a context and an event bus, and keeps
 * each provider in a public final field for callers to read. Most providers are passed through
 * be.b_2.b before they are stored, but a few, such as configProvider, requestProvider and
 * networkProvider, are kept as plain instances. Values flow from base providers (thread pool,
 * dispatcher, and ServiceLocator-backed presenter, tracker and environment) into
 * creativeResolverProvider1, observerHostProvider and displayProvider1, and many later factories
 * take those three. Statement order matters: each factory takes fields and locals assigned above
 * it.
 */
package app.di;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import bidcache.BidCacheFactory;
import bidding.BidFactory;
import bus.EventBus;
import core.AdapterFactory;
import core.BannerFactory;
import core.DeviceFactory;
import core.EventLogger;
import core.SessionFactory;
import core.TrackerFactory;
import core.TrackingClientFactory;
import discovery.OutletDiscoveryFactory;
import display.DisplayFactory;
import events.EventManagerFactory;
import graph.ComponentGraph;
import graph.RegistryModule;
import interstitial.InterstitialFactory;
import loading.ImpressionManagerFactory;
import results.ResultProvider;

/** Wires the app's providers; each provider is created after the ones it depends on. */
public final class AppComponent {

    /**
     * Kept exactly as passed in; context reaches DeviceFactory through be.d_2.a, and eventBus
     * becomes appProvider.
     */
    public final Context context;
    public final EventBus eventBus;

    public final be.e_2 hostProvider;
    public final CompliancePresenterProvider configProvider;
    public final be.e_2 sessionProvider;
    public final AnalyticsTrackerProvider authProvider;
    public final be.e_2 trackerProvider;
    public final AdProviderHolderProvider eventSinkProvider;
    public final EnvironmentInfoProvider storageProvider;
    public final be.e_2 loaderProvider;
    public final RequestProvider requestProvider;
    /**
     * Some fields share one object with a local: adapterProvider is factoryProvider1,
     * rewardedProvider is creativeResolverProvider1, loadingProvider is
     * impressionManagerProvider1, auctionProvider is displayProvider1, eventManagerProvider is
     * impressionHandlerProvider1, and consentSinkProvider is jobExecutorProvider1.
     */
    public final be.e_2 adapterProvider;
    public final be.e_2 rendererProvider;
    public final JobDefaults networkProvider;
    /**
     * Holds be.d_2.a(eventBus) and goes to BannerFactory, DeviceFactory and ResultProvider.
     */
    public final be.d_2 appProvider;
    public final be.e_2 bannerProvider;
    public final be.e_2 interstitialProvider;
    public final be.e_2 rewardedProvider;
    public final be.e_2 placementProvider;
    public final be.e_2 loadingProvider;
    public final be.e_2 deviceProvider;
    /**
     * Built from interstitialProvider; observerProvider1 to observerProvider10 each wrap it
     * through one ObserverProvider class.
     */
    public final be.e_2 observerHostProvider;
    public final be.e_2 observerProvider1;
    public final be.e_2 observerProvider2;
    public final be.e_2 observerProvider3;
    public final be.e_2 observerProvider4;
    public final be.e_2 observerProvider5;
    public final be.e_2 observerProvider6;
    public final be.e_2 observerProvider7;
    public final be.e_2 observerProvider8;
    public final be.e_2 observerProvider9;
    public final be.e_2 observerProvider10;
    /**
     * A plain AppOpenLambda instance that is placed in listenerSet's instance list.
     */
    public final AppOpenLambda listenerRegistry;
    public final be.f_2 listenerSet;
    public final be.e_2 bidProvider;
    public final be.e_2 bidCacheProvider;
    public final be.e_2 auctionProvider;
    /**
     * dataProvider1 to dataProvider14 go to ComponentGraph in numeric order; all of them except
     * dataProvider1, dataProvider10 and dataProvider14 wrap observerHostProvider through an
     * ObserverProvider class.
     */
    public final be.e_2 dataProvider1;
    public final be.e_2 dataProvider2;
    public final be.e_2 dataProvider3;
    public final be.e_2 dataProvider4;
    public final be.e_2 dataProvider5;
    public final be.e_2 dataProvider6;
    public final be.e_2 dataProvider7;
    public final be.e_2 dataProvider8;
    public final be.e_2 dataProvider9;
    public final be.e_2 dataProvider10;
    public final be.e_2 dataProvider11;
    public final be.e_2 dataProvider12;
    public final be.e_2 dataProvider13;
    public final be.e_2 dataProvider14;
    public final ComponentGraph componentGraph;
    /**
     * schedulerHolder wraps Providers.jsonProvider; sessionHolder fills the observer slot in the
     * ui group and in RegistryModule.
     */
    public final be.e_2 schedulerHolder;
    public final be.e_2 sessionHolder;
    public final be.e_2 eventManagerProvider;
    public final be.e_2 eventDispatcherProvider;
    /**
     * The remaining fields form groups, and each group is built around one observer provider (a
     * main provider, a store, a handler, a sink and a final provider), group by group.
     */
    public final be.e_2 taskProvider;
    public final be.e_2 taskQueueProvider;
    public final be.e_2 timerProvider;
    public final be.e_2 workerProvider;
    public final be.e_2 jobProvider;
    public final be.e_2 jobQueueProvider;
    public final be.e_2 jobRunnerProvider;
    public final be.e_2 reporterProvider;
    public final be.e_2 metricsProvider;
    public final be.e_2 metricsSinkProvider;
    public final be.e_2 consentProvider;
    public final be.e_2 consentStoreProvider;
    public final be.e_2 consentSinkProvider;
    public final be.e_2 privacyProvider;
    public final be.e_2 privacyStoreProvider;
    public final be.e_2 privacySinkProvider;
    public final be.e_2 userProvider;
    public final be.e_2 userStoreProvider;
    public final be.e_2 userSinkProvider;
    public final be.e_2 userHolderProvider;
    public final be.e_2 uiProvider;
    public final be.e_2 uiStoreProvider;
    public final be.e_2 uiSinkProvider;
    public final be.e_2 themeProvider;
    public final be.e_2 themeStoreProvider;
    public final be.e_2 themeSinkProvider;
    public final be.e_2 localeProvider;
    public final be.e_2 localeStoreProvider;
    public final be.e_2 localeSinkProvider;
    public final be.e_2 formatProvider;
    public final be.e_2 formatStoreProvider;
    public final be.e_2 formatSinkProvider;
    public final be.e_2 fallbackProvider;

    /**
     * Every provider is built here in dependency order; moving a line above one it takes would
     * read an unassigned local or final field, which Java rejects at compile time.
     */
    public AppComponent(ComponentHolder componentHolder, Context context, EventBus eventBus) {
        this.context = context;
        this.eventBus = eventBus;

        // Wraps the shared thread-pool provider and feeds TrackingClientFactory, AdapterFactory,
        // CreativeResolverFactory and DeviceFactory.
        hostProvider = be.b_2.b(Providers.threadPoolProvider);
        // Kept unwrapped; SessionFactory here and UserHolderFactory near the end take it.
        configProvider = new CompliancePresenterProvider();

        sessionProvider = be.b_2.b(new SessionFactory(configProvider));

        authProvider = new AnalyticsTrackerProvider();
        // A local, because TrackerFactory is its only consumer in this constructor.
        EnvironmentStoreProvider analyticsStoreProvider = new EnvironmentStoreProvider();
        trackerProvider = be.b_2.b(new TrackerFactory(analyticsStoreProvider));
        eventSinkProvider = new AdProviderHolderProvider();
        storageProvider = new EnvironmentInfoProvider();
        // Wraps Providers.dispatcherProvider, not the DispatcherProvider class; requestProvider,
        // ImpressionManagerFactory and ResultProvider take it.
        loaderProvider = be.b_2.b(Providers.dispatcherProvider);
        requestProvider = new RequestProvider(loaderProvider);

        // Combines the tracker, thread-pool, connectivity-observer, environment-info and request
        // providers; AdapterFactory is its only consumer.
        final be.e_2 swrveProvider1 = be.b_2.b(new TrackingClientFactory(trackerProvider, hostProvider, eventSinkProvider, storageProvider, requestProvider));

        final be.e_2 factoryProvider1 = be.b_2.b(new AdapterFactory(hostProvider, authProvider, swrveProvider1));
        adapterProvider = factoryProvider1;

        // Wraps the EventLogger singleton instead of a new factory.
        rendererProvider = be.b_2.b(EventLogger.INSTANCE);

        // A plain JobDefaults that only BannerFactory takes.
        networkProvider = new JobDefaults();

        appProvider = be.d_2.a(eventBus);
        bannerProvider = be.b_2.b(new BannerFactory(storageProvider, networkProvider, appProvider));
        interstitialProvider = be.b_2.b(new InterstitialFactory(requestProvider));
        // Needs the host, session, adapter, renderer, banner and interstitial providers first;
        // this resolver is then passed to many later factories and is also stored as
        // rewardedProvider.
        final be.e_2 creativeResolverProvider1 = be.b_2.b(new CreativeResolverFactory(
                hostProvider,
                sessionProvider,
                factoryProvider1,
                rendererProvider,
                bannerProvider,
                interstitialProvider));

        rewardedProvider = creativeResolverProvider1;

        // A plain ReportProvider that only LazyAppOpenSupplier takes.
        ReportProvider placementProvider1 = new ReportProvider();
        placementProvider = be.b_2.b(new LazyAppOpenSupplier(
                creativeResolverProvider1,
                eventSinkProvider,
                placementProvider1));

        // Stored as loadingProvider and also placed in listenerSet's provider list below.
        be.e_2 impressionManagerProvider1 = be.b_2.b(new ImpressionManagerFactory(creativeResolverProvider1, placementProvider, loaderProvider));
        loadingProvider = impressionManagerProvider1;
        // Wraps the constructor's context for DeviceFactory.
        be.d_2 contextHolder = be.d_2.a(context);
        deviceProvider = be.b_2.b(new DeviceFactory(contextHolder, hostProvider, appProvider, requestProvider));

        // Depends only on interstitialProvider and feeds every ObserverProvider wrapper below, as
        // well as several data, session and group factories.
        observerHostProvider = be.b_2.b(new ObserverHostFactory(interstitialProvider));
        observerProvider1 = be.b_2.b(new ObserverProviderTertiary(observerHostProvider));
        observerProvider2 = be.b_2.b(new ObserverProviderQuaternary(observerHostProvider));
        observerProvider3 = be.b_2.b(new ObserverProviderSeptenary(observerHostProvider));
        // The only ObserverProvider variant that passes true instead of false.
        observerProvider4 = be.b_2.b(new ObserverProviderOctonaryFlagged(observerHostProvider));
        observerProvider5 = be.b_2.b(new ObserverProviderNovendenary(observerHostProvider));
        observerProvider6 = be.b_2.b(new ObserverProviderQuindenary(observerHostProvider));
        observerProvider7 = be.b_2.b(new ObserverProviderPrimary(observerHostProvider));
        observerProvider8 = be.b_2.b(new ObserverProviderSeptendenary(observerHostProvider));
        observerProvider9 = be.b_2.b(new ObserverProviderUndenary(observerHostProvider));
        observerProvider10 = be.b_2.b(new ObserverProviderTredenary(observerHostProvider));
        // Ties creativeResolverProvider1 to placementProvider; it becomes the single entry of
        // instanceList.
        listenerRegistry = new AppOpenLambda(creativeResolverProvider1, placementProvider);
        final be.d_2 noProvider = be.f_2.c;
        // Each list gets exactly one element, matching its initial capacity of 1: providerList
        // holds impressionManagerProvider1, and instanceList holds listenerRegistry.
        List providerList = new ArrayList<>(1);
        List instanceList = new ArrayList<>(1);
        instanceList.add(listenerRegistry);
        providerList.add(impressionManagerProvider1);
        listenerSet = new be.f_2(providerList, instanceList);

        // BidFactory, BidCacheFactory and OutletDiscoveryFactory take the same two inputs,
        // creativeResolverProvider1 and placementProvider.
        bidProvider = be.b_2.b(new BidFactory(creativeResolverProvider1, placementProvider));
        bidCacheProvider = be.b_2.b(new BidCacheFactory(creativeResolverProvider1, placementProvider));
        be.e_2 outletDiscoveryProvider1 = be.b_2.b(new OutletDiscoveryFactory(creativeResolverProvider1, placementProvider));

        // Gathers the resolver, listenerSet and the three providers above; ComponentGraph takes
        // it, and so does the main factory of each group.
        be.e_2 displayProvider1 = be.b_2.b(new DisplayFactory(
                creativeResolverProvider1,
                listenerSet,
                bidProvider,
                bidCacheProvider,
                outletDiscoveryProvider1));
        auctionProvider = displayProvider1;
        // dataProvider1 and dataProvider10 use their own factories over the resolver,
        // eventSinkProvider and observerHostProvider.
        dataProvider1 = be.b_2.b(new ObserverDataFactory(creativeResolverProvider1, eventSinkProvider, observerHostProvider));
        dataProvider2 = be.b_2.b(new ObserverProviderSenary(observerHostProvider));
        dataProvider3 = be.b_2.b(new ObserverProviderDenary(observerHostProvider));
        dataProvider4 = be.b_2.b(new ObserverProviderUnvigintenary(observerHostProvider));
        dataProvider5 = be.b_2.b(new ObserverProviderVigintenary(observerHostProvider));
        dataProvider6 = be.b_2.b(new ObserverProviderSexdenary(observerHostProvider));
        dataProvider7 = be.b_2.b(new ObserverProviderSecondary(observerHostProvider));
        dataProvider8 = be.b_2.b(new ObserverProviderOctodenary(observerHostProvider));
        dataProvider9 = be.b_2.b(new ObserverProviderDuodenary(observerHostProvider));
        dataProvider10 = be.b_2.b(new PlacementDataFactory(creativeResolverProvider1, eventSinkProvider, observerHostProvider));
        dataProvider11 = be.b_2.b(new ObserverProviderQuinary(observerHostProvider));
        dataProvider12 = be.b_2.b(new ObserverProviderNonary(observerHostProvider));
        dataProvider13 = be.b_2.b(new ObserverProviderQuattuordenary(observerHostProvider));
        // Providers.schedulerProvider makes a new TaskHandler on each get.
        dataProvider14 = be.b_2.b(Providers.schedulerProvider);
        // Arguments are positional: the fourteen data providers in numeric order, then
        // displayProvider1, so swapping two of them changes which slot each fills.
        componentGraph = new ComponentGraph(dataProvider1,
                dataProvider2,
                dataProvider3,
                dataProvider4,
                dataProvider5,
                dataProvider6,
                dataProvider7,
                dataProvider8,
                dataProvider9,
                dataProvider10,
                dataProvider11,
                dataProvider12,
                dataProvider13,
                dataProvider14, displayProvider1);
        // Wraps Providers.jsonProvider, which creates a new JsonService on each get;
        // EventManagerFactory takes it.
        schedulerHolder = be.b_2.b(Providers.jsonProvider);
        // Must exist before registryModule1 and the ui group, because both take it.
        sessionHolder = be.b_2.b(new SessionHolderFactory(creativeResolverProvider1, observerHostProvider));

        // Takes twenty-two providers in a positional order that does not follow field numbers; for
        // example, observerProvider7 is third and sessionHolder is seventh, so keep this order
        // when editing.
        RegistryModule registryModule1 = new RegistryModule(observerProvider1, observerProvider2, observerProvider7, observerProvider8, observerProvider9, observerProvider3, sessionHolder, observerProvider5, observerProvider6, dataProvider1, dataProvider2, dataProvider7, dataProvider3, dataProvider4, dataProvider5, dataProvider6, dataProvider10, dataProvider11, dataProvider12, observerProvider10, dataProvider13, dataProvider14);
        // Joins componentGraph, schedulerHolder and registryModule1; the main factory of each
        // group then takes it.
        be.e_2 impressionHandlerProvider1 = be.b_2.b(new EventManagerFactory(componentGraph, schedulerHolder, registryModule1));
        eventManagerProvider = impressionHandlerProvider1;
        // First group, on observerProvider2: the main provider takes displayProvider1,
        // impressionHandlerProvider1, the group's observer provider, interstitialProvider, the
        // resolver and observerHostProvider. Store and handler providers then take the observer
        // provider alone, a sink combines store, handler, interstitialProvider, the resolver and
        // timerProvider, and a final provider pairs main and sink. The later groups repeat this
        // shape, with the variations noted.
        eventDispatcherProvider = be.b_2.b(new LayoutPass(displayProvider1, impressionHandlerProvider1, observerProvider2, interstitialProvider, creativeResolverProvider1, observerHostProvider));

        taskProvider = be.b_2.b(new AdDisplayCallback(observerProvider2));
        taskQueueProvider = be.b_2.b(new PreferencesWrapper(observerProvider2));
        // Must be assigned before ConsentSnapshot, the first sink that takes it.
        timerProvider = be.b_2.b(Providers.clockProvider);
        final be.e_2 jobSchedulerProvider1 = be.b_2.b(new ConsentSnapshot(taskProvider, taskQueueProvider, interstitialProvider, creativeResolverProvider1, timerProvider));

        // Closes the observerProvider2 group by pairing eventDispatcherProvider with its sink.
        workerProvider = be.b_2.b(new BillingState(eventDispatcherProvider, jobSchedulerProvider1));

        // The job group on observerProvider1 differs: its sink JobLoaderFactory takes jobProvider
        // and requestProvider instead of interstitialProvider, and its final provider also takes
        // resultProvider1.
        jobProvider = be.b_2.b(new JobFactory(displayProvider1, impressionHandlerProvider1, observerProvider1, interstitialProvider, creativeResolverProvider1, observerHostProvider));

        jobQueueProvider = be.b_2.b(new JobQueueFactory(observerProvider1));
        be.e_2 jobStoreProvider = be.b_2.b(new PreferencesHolder(observerProvider1));

        final be.e_2 jobLoaderProvider = be.b_2.b(new JobLoaderFactory(jobQueueProvider, jobStoreProvider, jobProvider, creativeResolverProvider1, timerProvider, requestProvider));
        // A plain ResultProvider over the resolver, loaderProvider, appProvider, the job loader
        // and eventSinkProvider; only PendingTimeoutTask takes it.
        final ResultProvider resultProvider1 = new ResultProvider(creativeResolverProvider1, loaderProvider, appProvider, jobLoaderProvider, eventSinkProvider);
        jobRunnerProvider = be.b_2.b(new PendingTimeoutTask(jobProvider, jobLoaderProvider, resultProvider1));

        // Reporter group on observerProvider7; metricsProvider and metricsHandlerProvider1 serve
        // as its store and handler.
        reporterProvider = be.b_2.b(new ReporterFactory(displayProvider1, impressionHandlerProvider1, observerProvider7, interstitialProvider, creativeResolverProvider1, observerHostProvider));

        metricsProvider = be.b_2.b(new MetricsFactory(observerProvider7));

        final be.e_2 metricsHandlerProvider1 = be.b_2.b(new MrecAdapter(observerProvider7));

        final be.e_2 sinkProvider1 = be.b_2.b(new AppOpenLoadCoroutine(metricsProvider, metricsHandlerProvider1, interstitialProvider, creativeResolverProvider1, timerProvider));

        metricsSinkProvider = be.b_2.b(new ImpressionHandler(reporterProvider, sinkProvider1));

        // Consent group on observerProvider8; its final provider is kept as consentSinkProvider.
        consentProvider = be.b_2.b(new ConsentFactory(displayProvider1, impressionHandlerProvider1, observerProvider8, interstitialProvider, creativeResolverProvider1, observerHostProvider));

        consentStoreProvider = be.b_2.b(new VideoCacheHelper(observerProvider8));
        be.e_2 consentHandlerProvider = be.b_2.b(new ConsentHandlerFactory(observerProvider8));
        be.e_2 handlerProvider1 = be.b_2.b(new AdRequestFactory2(consentStoreProvider, consentHandlerProvider, interstitialProvider, creativeResolverProvider1, timerProvider));
        be.e_2 jobExecutorProvider1 = be.b_2.b(new Job(consentProvider, handlerProvider1));

        consentSinkProvider = jobExecutorProvider1;
        // Privacy group on observerProvider9; its sink ContentLoader also takes observerProvider9
        // and observerHostProvider.
        privacyProvider = be.b_2.b(new PrivacyFactory(displayProvider1, impressionHandlerProvider1, observerProvider9, interstitialProvider, creativeResolverProvider1, observerHostProvider));
        privacyStoreProvider = be.b_2.b(new AdShowListener(observerProvider9));
        final be.e_2 privacyHandlerProvider1 = be.b_2.b(new PrivacyHandlerFactory(observerProvider9));
        final be.e_2 privacySinkProvider1 = be.b_2.b(new ContentLoader(privacyStoreProvider, privacyHandlerProvider1, observerProvider9, interstitialProvider, creativeResolverProvider1, timerProvider, observerHostProvider));
        privacySinkProvider = be.b_2.b(new ResponseCallback(privacyProvider, privacySinkProvider1));
        // The only group whose main factory takes two observer providers: the store uses
        // observerProvider4 and the handler uses observerProvider3, and UserHolderFactory adds
        // configProvider and the resolver.
        userProvider = be.b_2.b(new UserFactory(displayProvider1, impressionHandlerProvider1, observerProvider3, observerProvider4, interstitialProvider, creativeResolverProvider1, observerHostProvider));
        userStoreProvider = be.b_2.b(new UserStoreFactory(observerProvider4));
        final be.e_2 userHandlerProvider1 = be.b_2.b(new FocusNodeImpl(observerProvider3));
        // The chained assignment makes the field and the local hold the same provider.
        final be.e_2 userSinkProvider1 = userSinkProvider = be.b_2.b(new LazyRewardedSupplier(userStoreProvider, userHandlerProvider1, interstitialProvider, creativeResolverProvider1, timerProvider));
        userHolderProvider = be.b_2.b(new UserHolderFactory(userProvider, userSinkProvider1, configProvider, creativeResolverProvider1));
        // The ui group uses sessionHolder where other groups use an observer provider; its sink
        // also takes sessionHolder and observerHostProvider.
        uiProvider = be.b_2.b(new UiFactory(displayProvider1, impressionHandlerProvider1, sessionHolder, interstitialProvider, creativeResolverProvider1, observerHostProvider));
        uiStoreProvider = be.b_2.b(new InterstitialAdapter(sessionHolder));
        final be.e_2 uiHandlerProvider1 = be.b_2.b(new UiHandlerFactory(sessionHolder));
        final be.e_2 uiSinkProvider1 = be.b_2.b(new UiLoaderFactory(uiStoreProvider, uiHandlerProvider1, sessionHolder, interstitialProvider, creativeResolverProvider1, timerProvider, observerHostProvider));
        uiSinkProvider = be.b_2.b(new UiSinkFactory(uiProvider, uiSinkProvider1));
        // Theme group on observerProvider5.
        themeProvider = be.b_2.b(new ValueHolder(displayProvider1, impressionHandlerProvider1, observerProvider5, interstitialProvider, creativeResolverProvider1, observerHostProvider));
        themeStoreProvider = be.b_2.b(new AdContext(observerProvider5));
        final be.e_2 themeHandlerProvider1 = be.b_2.b(new AdPlacement(observerProvider5));
        final be.e_2 themeSinkProvider1 = be.b_2.b(new AdInfo2(themeStoreProvider, themeHandlerProvider1, interstitialProvider, creativeResolverProvider1, timerProvider));
        themeSinkProvider = be.b_2.b(new ThemeSinkFactory(themeProvider, themeSinkProvider1));
        // Locale group on observerProvider6.
        localeProvider = be.b_2.b(new LocaleFactory(displayProvider1, impressionHandlerProvider1, observerProvider6, interstitialProvider, creativeResolverProvider1, observerHostProvider));
        localeStoreProvider = be.b_2.b(new ConsentTargeter(observerProvider6));
        final be.e_2 localeHandlerProvider1 = be.b_2.b(new LocaleHandlerFactory(observerProvider6));
        final be.e_2 localeSinkProvider1 = be.b_2.b(new RewardedLoadCoroutine(localeStoreProvider, localeHandlerProvider1, interstitialProvider, creativeResolverProvider1, timerProvider));

        localeSinkProvider = be.b_2.b(new LocaleSinkFactory(localeProvider, localeSinkProvider1));
        // Format group on observerProvider10; formatStoreProvider is assigned in the same
        // statement as its local.
        formatProvider = be.b_2.b(new FormatFactory(displayProvider1, impressionHandlerProvider1, observerProvider10, interstitialProvider, creativeResolverProvider1, observerHostProvider));
        final be.e_2 formatStoreProvider1 = formatStoreProvider = be.b_2.b(new AdmobPayloadHolder(observerProvider10));
        final be.e_2 formatHandlerProvider1 = be.b_2.b(new NativeAdapter(observerProvider10));
        final be.e_2 formatSinkProvider1 = be.b_2.b(new FormatLoaderFactory(formatStoreProvider1, formatHandlerProvider1, interstitialProvider, creativeResolverProvider1, timerProvider));
        formatSinkProvider = be.b_2.b(new BillingService(formatProvider, formatSinkProvider1));
        // Wraps Providers.cacheProvider.
        fallbackProvider = be.b_2.b(Providers.cacheProvider);

    }
}
