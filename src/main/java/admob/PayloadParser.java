/*
 * Defers parsing a captured map into a typed placement or payload object chosen by an integer
 * kind. Kinds 0 to 21 alternate: even values give AdmobPlacementData and odd values give
 * AdmobPayloadData. Kinds 22 and 23 give the Adx placement and payload types, and 24 upward, plus
 * any negative or unlisted kind, give UnityPlacements. Nothing is cached, so each invoke calls
 * fromMap again on the same map.
 */
package admob;

import com.ixtenix.inventory.navidad.adapters.admob.payloads.AdmobPayloadData;
import com.ixtenix.inventory.navidad.adapters.admob.placements.AdmobPlacementData;
import com.ixtenix.inventory.navidad.adapters.adx.payloads.AdxPayloadData;
import com.ixtenix.inventory.navidad.adapters.adx.placements.AdxPlacementData;
import com.ixtenix.inventory.navidad.adapters.applifier.common.UnityPlacements;

import kotlin.jvm.functions.Function0;

import java.util.Map;

public final class PayloadParser implements Function0 {

    /**
     * Selects the target type. It has no range check because the switch default absorbs every
     * out-of-range value.
     */
    public final int kind;
    /**
     * The map reference stored here is handed unchanged to whichever fromMap call the kind
     * selects.
     */
    public final Map data;

    public PayloadParser(int kind, Map map) {
        this.kind = kind;
        data = map;
    }

    // Each kind parses the map into one placement or payload type.
    @Override
    public final Object invoke() {
        Map payload = data;
        // This shared local is used only by the odd-numbered Admob payload branches.
        AdmobPayloadData.Companion companion;
        switch (kind) {
            case 0:
                // The getClass call on the companion runs before fromMap and its result is
                // dropped. Even kinds 0 through 20 all repeat this exact pair of calls.
                AdmobPlacementData.Companion.getClass();
                return AdmobPlacementData.Companion.fromMap(payload);
            case 1:
                // Odd kinds 1 through 21 assign the companion to the shared local, call getClass
                // on it, then parse through AdmobPayloadData.
                companion = AdmobPayloadData.Companion;
                companion.getClass();
                return AdmobPayloadData.Companion.fromMap(payload);
            // Kind 2 repeats kind 0 exactly. Each duplicated branch must be edited on its own if
            // one kind is meant to behave differently.
            case 2:
                AdmobPlacementData.Companion.getClass();
                return AdmobPlacementData.Companion.fromMap(payload);
            case 3:
                companion = AdmobPayloadData.Companion;
                companion.getClass();
                return AdmobPayloadData.Companion.fromMap(payload);
            case 4:
                AdmobPlacementData.Companion.getClass();
                return AdmobPlacementData.Companion.fromMap(payload);
            case 5:
                companion = AdmobPayloadData.Companion;
                companion.getClass();
                return AdmobPayloadData.Companion.fromMap(payload);
            case 6:
                AdmobPlacementData.Companion.getClass();
                return AdmobPlacementData.Companion.fromMap(payload);
            case 7:
                companion = AdmobPayloadData.Companion;
                companion.getClass();
                return AdmobPayloadData.Companion.fromMap(payload);
            case 8:
                AdmobPlacementData.Companion.getClass();
                return AdmobPlacementData.Companion.fromMap(payload);
            case 9:
                companion = AdmobPayloadData.Companion;
                companion.getClass();
                return AdmobPayloadData.Companion.fromMap(payload);
            case 10:
                AdmobPlacementData.Companion.getClass();
                return AdmobPlacementData.Companion.fromMap(payload);
            case 11:
                companion = AdmobPayloadData.Companion;
                companion.getClass();
                return AdmobPayloadData.Companion.fromMap(payload);
            case 12:
                AdmobPlacementData.Companion.getClass();
                return AdmobPlacementData.Companion.fromMap(payload);
            case 13:
                companion = AdmobPayloadData.Companion;
                companion.getClass();
                return AdmobPayloadData.Companion.fromMap(payload);
            case 14:
                AdmobPlacementData.Companion.getClass();
                return AdmobPlacementData.Companion.fromMap(payload);
            case 15:
                companion = AdmobPayloadData.Companion;
                companion.getClass();
                return AdmobPayloadData.Companion.fromMap(payload);
            case 16:
                AdmobPlacementData.Companion.getClass();
                return AdmobPlacementData.Companion.fromMap(payload);
            case 17:
                companion = AdmobPayloadData.Companion;
                companion.getClass();
                return AdmobPayloadData.Companion.fromMap(payload);
            case 18:
                AdmobPlacementData.Companion.getClass();
                return AdmobPlacementData.Companion.fromMap(payload);
            case 19:
                companion = AdmobPayloadData.Companion;
                companion.getClass();
                return AdmobPayloadData.Companion.fromMap(payload);
            case 20:
                AdmobPlacementData.Companion.getClass();
                return AdmobPlacementData.Companion.fromMap(payload);
            case 21:
                companion = AdmobPayloadData.Companion;
                companion.getClass();
                return AdmobPayloadData.Companion.fromMap(payload);
            // Kind 22 is the first kind outside the Admob range and parses with AdxPlacementData.
            case 22:
                AdxPlacementData.Companion.getClass();
                return AdxPlacementData.Companion.fromMap(payload);
            // Kind 23 pairs with kind 22 as the Adx payload parse.
            case 23:
                AdxPayloadData.Companion.getClass();
                return AdxPayloadData.Companion.fromMap(payload);
            // Kinds 24 to 28 and the default all make the same UnityPlacements call, so kind 99 or
            // -1 behaves exactly like kind 24.
            case 24:
                UnityPlacements.Companion.getClass();
                return UnityPlacements.Companion.fromMap(payload);
            case 25:
                UnityPlacements.Companion.getClass();
                return UnityPlacements.Companion.fromMap(payload);
            case 26:
                UnityPlacements.Companion.getClass();
                return UnityPlacements.Companion.fromMap(payload);
            case 27:
                UnityPlacements.Companion.getClass();
                return UnityPlacements.Companion.fromMap(payload);
            case 28:
                UnityPlacements.Companion.getClass();
                return UnityPlacements.Companion.fromMap(payload);
            // Any kind not listed lands here, so an unexpected kind still returns a
            // UnityPlacements result instead of failing.
            default:
                UnityPlacements.Companion.getClass();
                return UnityPlacements.Companion.fromMap(payload);
        }
    }
}
