/*
 * navigate() only casts its argument to ah.L_2; any other type throws ClassCastException.
 */
package app.permissions;

import app.navigation.Navigator;

public final class PermissionNavigationHandler extends Navigator {
    @Override
    public void navigate(Object value) {
        ah.L_2 u = (ah.L_2) value;
    }
}
