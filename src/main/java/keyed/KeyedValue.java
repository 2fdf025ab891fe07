package keyed;

/** A value that the creative config names by its key. */
public interface KeyedValue {
    String getKey();
}
