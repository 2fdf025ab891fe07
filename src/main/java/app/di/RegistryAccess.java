package app.di;

/** Gives access to the shared adapter registry. */
public interface RegistryAccess {

    /**
     * Interface fields are implicitly public static final, so every implementer shares
     * AdapterRegistry.instance.
     */
    AdapterRegistry registry = AdapterRegistry.instance;
}
