package app.di;

/**
 * Returns the object held in Ih.y_2.a after passing it to V1.b_2.j; AppComponent wraps it as
 * loaderProvider.
 */
public final class DispatcherProvider implements be.c_2 {
    @Override
    public Object get() {
        Kh.e_2 scheduler = Dh.c0_2.a;
        Eh.d_2 mainDispatcher = Ih.y_2.a;
        V1.b_2.j(mainDispatcher);
        return mainDispatcher;
    }
}
