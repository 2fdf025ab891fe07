package app.billing;

/** Default implementations for {@link Toggleable}; both do nothing. */
public abstract class ToggleHelper {

    /**
     * Both arguments are ignored, so passing a null toggleable is harmless here.
     */
    public static void setEnabled(Toggleable toggleable, boolean enabled) {
    }

    public static void setVisible(Toggleable toggleable, boolean visible) {
    }
}
