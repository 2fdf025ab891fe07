package com.ixtenix.engine

import android.content.res.Configuration
import com.ixtenix.engine.inventory.InventoryBinding

/*
 * Stand-in for the binding whose work is done by outside services that no registry serves:
 * the ads inventory with its promo news (the ad SDKs and the O7AdsNavidad mediation).
 */

/** Has no news to show. */
class NoAdsInventoryBinding : InventoryBinding {

    private val promoNews = object : InventoryBinding.PromoNewsBinding {
        override fun launch() {}

        override fun onConfigurationChanged(newConfig: Configuration) {}
    }

    override fun getPromoNews(): InventoryBinding.PromoNewsBinding = promoNews
}
