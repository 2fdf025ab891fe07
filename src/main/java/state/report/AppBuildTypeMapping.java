/*
 * Builds a table indexed by AppBuildType ordinal that gives DEBUG 1, PROD 2, RELEASE 3 and UNKNOWN
 * 4, for switching on the build type. Each write has its own guard, so a constant that is absent
 * at runtime leaves its slot at 0.
 */
package state.report;

import com.ixtenix.felis.core.info.AppBuildType;

public abstract class AppBuildTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[AppBuildType.values().length];
        try {
            mapping[AppBuildType.DEBUG.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AppBuildType.PROD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AppBuildType.RELEASE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AppBuildType.UNKNOWN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
