package app.di;

/**
 * Returns the immediate variant of the object DispatcherProvider returns, after passing it to
 * V1.b_2.j.
 */
public final class ImmediateDispatcherProvider implements be.c_2 {
    @Override
    public Object get() {
        Kh.e_2 scheduler = Dh.c0_2.a;
        Dh.Q0_2 immediate = Ih.y_2.a.getImmediate();
        V1.b_2.j(immediate);
        return immediate;
    }
}
