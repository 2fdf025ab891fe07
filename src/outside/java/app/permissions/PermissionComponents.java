/*
 * Keeps a companion and one component created at class initialization from w4.h_2.v; the static
 * accessor always returns that same object.
 */
package app.permissions;

import app.dispatch2.ErrorMapperFactory;

public abstract class PermissionComponents {
    public static final PermissionComponentsCompanion defaultHelper = new PermissionComponentsCompanion(null);

    public static final ah.v_2 component = w4.h_2.v(new ErrorMapperFactory(24));

    public static final ah.k_2 access$getComponent$delegate$cp() {
        return component;
    }
}
