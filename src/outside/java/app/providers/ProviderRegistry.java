/*
 * Creates one instance of each of seven providers when the class is first initialised and exposes
 * them as static final fields. The static block runs only once, so all callers share these
 * objects.
 */
package app.providers;

public abstract class ProviderRegistry {
   public static final ExternalServiceProvider externalServiceProvider;
   public static final MrecAdapter jsonProvider;
   public static final DispatcherProvider dispatcherProvider;
   public static final ImmediateDispatcherProvider immediateDispatcherProvider;
   public static final FocusNodeImpl schedulerProvider;
   public static final AppOpenLoadCoroutine loggerProvider;
   public static final RtbGsonProvider rtbGsonProvider;

   static {
      // The order of creation follows the field declarations; no instance depends on another here.
      externalServiceProvider = new ExternalServiceProvider();
      jsonProvider = new MrecAdapter();
      dispatcherProvider = new DispatcherProvider();
      immediateDispatcherProvider = new ImmediateDispatcherProvider();
      schedulerProvider = new FocusNodeImpl();
      loggerProvider = new AppOpenLoadCoroutine();
      rtbGsonProvider = new RtbGsonProvider();
   }
}
