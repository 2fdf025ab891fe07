package app.di;

/**
 * Holds the {@link AppComponent} instance.
 */
public final class ComponentHolder {

    /**
     * This stays null until some code assigns it; AppComponent's constructor does not set it.
     */
    public static AppComponent instance;

}
