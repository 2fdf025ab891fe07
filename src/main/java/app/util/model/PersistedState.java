/*
 * Serializable holder of an enabled flag and an int version; SortComparator mode 0 reads version
 * as a target area.
 */
package app.util.model;

import java.io.Serializable;

public final class PersistedState implements Serializable {

    public boolean enabled;
    public int version;
}
