package app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.ixtenix.inventory.navidad.adapters.supersonic.placements.SupersonicPlacementData;

import di.CoreComponent;

/**
 * The app's default preferences, where consent tools keep the IAB privacy strings.
 */
public final class PreferencesUtil {

    private PreferencesUtil() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Keeps whether the ironSource placement's banner is the one showing (true once shown). */
    public static void setPlacementState(SupersonicPlacementData placement, boolean showing) {
        getPreferences(CoreComponent.Companion.get().context()).edit()
                .putBoolean("placementState_" + placement.getInstanceId(), showing).apply();
    }

    /** Keeps a value under its name and key, such as the ad provider last loaded for a network. */
    public static void setValue(String name, String key, String value) {
        getPreferences(CoreComponent.Companion.get().context()).edit().putString(name + "_" + key, value).apply();
    }
}
