/*
 * Holds one static instance of each shared provider, created when the class initialises;
 * AppComponent passes six of them to be.b_2.b.
 */
package app.di;

/**
 * Shared provider instances used by {@link AppComponent}.
 */
public abstract class Providers {

    /**
     * Creates a new JsonService on each get; this becomes schedulerHolder.
     */
    public static final CcServiceProvider jsonProvider = new CcServiceProvider();
    public static final AdUnit2 cacheProvider = new AdUnit2();
    public static final ServiceConnection clockProvider = new ServiceConnection();
    public static final IbHandlerProvider schedulerProvider = new IbHandlerProvider();
    /**
     * AppComponent wraps this one, not loggerProvider, as loaderProvider.
     */
    public static final DispatcherFactory dispatcherProvider = new DispatcherFactory();
    public static final DispatcherProvider loggerProvider = new DispatcherProvider();
    public static final ImmediateDispatcherProvider immediateDispatcherProvider = new ImmediateDispatcherProvider();
    public static final ThreadPoolProvider threadPoolProvider = new ThreadPoolProvider();
}
