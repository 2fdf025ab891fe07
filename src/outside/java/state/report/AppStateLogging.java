package state.report;

public abstract class AppStateLogging {
    /**
     * One logger tagged AppStateMetadata, created at class load and shared.
     */
    public static final B7.a_2 logger = B7.b_2.a("AppStateMetadata");
}
