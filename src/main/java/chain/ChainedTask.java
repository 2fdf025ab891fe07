package chain;

import kotlin.jvm.functions.Function0;

/**
 * Runs a task on the executor; when it throws, the fallback runs instead (the adapters pass kind 27).
 */
public final class ChainedTask implements Runnable {
    public final int kind;
    public final Function0 task;
    public final Function0 fallback;

    public ChainedTask(int kind, Function0 task, Function0 fallback) {
        this.kind = kind;
        this.task = task;
        this.fallback = fallback;
    }

    @Override
    public void run() {
        try {
            task.invoke();
        } catch (Exception e) {
            fallback.invoke();
        }
    }
}
