/*
 * Contract for an element whose visibility and enabled state can be switched.
 */
package app.billing;

public interface Toggleable {

    void setVisible(boolean visible);

    void setEnabled(boolean enabled);
}
