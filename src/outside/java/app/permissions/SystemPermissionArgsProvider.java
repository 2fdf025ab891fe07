/*
 * Supplies a SystemPermissionFragment's argument Bundle on demand, reading it again at each
 * invoke(), so the fragment must have arguments set by the time of the call.
 */
package app.permissions;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ixtenix.felis.permissions.SystemPermissionFragment;

public final class SystemPermissionArgsProvider implements qh.a_2 {
    public final SystemPermissionFragment fragment;

    public SystemPermissionArgsProvider(SystemPermissionFragment systemPermissionFragment) {
        this.fragment = systemPermissionFragment;
    }

    @Override
    public Object invoke() {
        Fragment fragment = this.fragment;
        Bundle bundle = fragment.getArguments();
        if (bundle != null) {
            return bundle;
        }
        // A fragment without arguments throws an IllegalStateException that names the fragment,
        // instead of returning null.
        throw new IllegalStateException("Fragment " + fragment + " has null arguments");
    }
}
