/*
 * When the class initializes, it builds a table once, indexed by YNEnumActionError ordinal, that
 * gives case numbers 1 to 8. Ordinals that get no entry stay 0, which no case uses.
 */
package ads;

import com.ysocorp.ysonetwork.enums.YNEnumActionError;

// Maps YNEnumActionError ordinals to the case numbers of a switch over the error.
public abstract class ErrorCodeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The table is sized from values(), so every ordinal of the enum present at run time is a
        // valid index.
        int[] mapping = new int[YNEnumActionError.values().length];
        // Each entry has its own try, so a constant missing from the loaded enum only skips its
        // own entry and does not abort class initialization.
        try {
            mapping[YNEnumActionError.None.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[YNEnumActionError.SdkNotInitialized.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[YNEnumActionError.InvalidRequest.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[YNEnumActionError.InvalidConfig.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[YNEnumActionError.Timeout.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[YNEnumActionError.Load.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[YNEnumActionError.Server.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[YNEnumActionError.Internal.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
