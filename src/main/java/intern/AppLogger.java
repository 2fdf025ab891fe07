package intern;

/**
 * A named logger handed out by Interner; the name is read from Interned.
 */
public interface AppLogger {
    static void i(String message) {
        android.util.Log.i("Felis", message);
    }
}
