package com.ixtenix.engine.inventory

import android.content.res.Configuration

interface InventoryBinding {

    fun getPromoNews(): PromoNewsBinding

    interface PromoNewsBinding {

        fun launch()

        fun onConfigurationChanged(newConfig: Configuration)
    }
}
