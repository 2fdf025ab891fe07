package app.di;

/**
 * Returns the immediate variant of the object DispatcherProvider returns, after checking it
 * is not null.
 */
public final class ImmediateDispatcherProvider implements dagger.internal.Factory {
    @Override
    public Object get() {
        kotlinx.coroutines.CoroutineDispatcher scheduler = kotlinx.coroutines.Dispatchers.getDefault();
        kotlinx.coroutines.MainCoroutineDispatcher immediate = kotlinx.coroutines.Dispatchers.getMain().getImmediate();
        dagger.internal.Preconditions.checkNotNullFromProvides(immediate);
        return immediate;
    }
}
