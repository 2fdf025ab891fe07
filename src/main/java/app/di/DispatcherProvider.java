package app.di;

/**
 * Returns the main dispatcher after checking it is not null; AppComponent wraps it as
 * loaderProvider.
 */
public final class DispatcherProvider implements dagger.internal.Factory {
    @Override
    public Object get() {
        kotlinx.coroutines.CoroutineDispatcher scheduler = kotlinx.coroutines.Dispatchers.getDefault();
        kotlinx.coroutines.MainCoroutineDispatcher mainDispatcher = kotlinx.coroutines.Dispatchers.getMain();
        dagger.internal.Preconditions.checkNotNullFromProvides(mainDispatcher);
        return mainDispatcher;
    }
}
