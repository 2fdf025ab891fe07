/*
 * Holds one name; Interner creates this type and keeps a single instance per string.
 */
package intern;

public final class Interned implements AppLogger {
    public final String name;
    
    public Interned(final String name) {
        this.name = name;
    }
}
