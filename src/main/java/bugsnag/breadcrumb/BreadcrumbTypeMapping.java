/*
 * Builds a table from each BreadcrumbType ordinal to a fixed case number from 1 to 8, for switches
 * over that enum. Any constant not listed keeps 0.
 */
package bugsnag.breadcrumb;

import com.bugsnag.android.BreadcrumbType;

public abstract class BreadcrumbTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The array is sized from the enum present at run time, so a constant added later still
        // gets a slot, holding 0.
        int[] mapping = new int[BreadcrumbType.values().length];
        // Each lookup has its own try, so a constant missing at run time throws NoSuchFieldError
        // for that entry alone and the other entries are still filled.
        try {
            mapping[BreadcrumbType.ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[BreadcrumbType.LOG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[BreadcrumbType.MANUAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[BreadcrumbType.NAVIGATION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[BreadcrumbType.PROCESS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[BreadcrumbType.REQUEST.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[BreadcrumbType.STATE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[BreadcrumbType.USER.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
