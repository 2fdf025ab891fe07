package callbacks;

/**
 * A callback run with one result.
 */
public interface Executable {
    void execute(Object obj);
}
