package com.ixtenix.engine.inventory

import android.content.res.Configuration

interface InventoryBinding {

    fun getPromoNews(): PromoNewsBinding

    fun showInterstitial(providerId: String)

    fun showRewarded(providerId: String)

    interface PromoNewsBinding {

        fun launch()

        fun onConfigurationChanged(newConfig: Configuration)
    }
}
