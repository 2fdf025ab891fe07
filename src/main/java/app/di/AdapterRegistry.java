/*
 * Holds one shared instance and a static set of ten fully qualified adapter factory class names.
 * Since the set is static, every instance sees the same names; RegistryAccess.registry points at
 * the shared instance.
 */
package app.di;

import java.util.Set;

/** Class names of the ad adapter factories. */
public final class AdapterRegistry {

    /**
     * The only instance the shown code creates; RegistryAccess reads it.
     */
    public static final AdapterRegistry instance = new AdapterRegistry();

    /**
     * Kotlin's setOf builds a read-only set once at class load and keeps the array's order; a
     * repeated name would appear only once.
     */
    public static final Set<String> adapterFactoryNames = kotlin.collections.SetsKt.setOf(new String[]{
            "com.ixtenix.inventory.navidad.adapters.adx.AdxAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.admobhb.AdmobHBRendererAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.s2s.S2SAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.applovin.ApplovinAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.applovin.mediation.ApplovinMediationFactory",
            "com.ixtenix.inventory.navidad.adapters.mytarget.MytargetAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.ironsource.IronSourceMediationAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.dorlebex.DorlebexAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.yso.YsoHBFactory",
            "com.ixtenix.inventory.navidad.adapters.admob.tm.AdmobTMAdAdapterFactory"});

}
