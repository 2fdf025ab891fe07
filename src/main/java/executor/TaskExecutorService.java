package executor;

/**
 * The inventory's executor that a gen-B adapter queues its ad events on, so they reach the
 * inventory's listener off the SDK's callback.
 */
public interface TaskExecutorService {
    void execute(Runnable task);
}
