package com.ixtenix.engine

import android.content.res.Configuration
import com.ixtenix.engine.authentication.AuthenticationBinding
import com.ixtenix.engine.gamecenter.GameCenterBinding
import com.ixtenix.engine.inventory.InventoryBinding

/*
 * Stand-ins for the bindings whose work is done by outside services that no registry serves:
 * Play Games sign-in and game center (play-services-games-v2) and the ads inventory with its
 * promo news (the ad SDKs and the O7AdsNavidad mediation).
 */

/** No player is ever signed in. */
class SignedOutAuthenticationBinding : AuthenticationBinding {
    override fun getPlayerId(): String? = null
}

class NoGameCenterBinding : GameCenterBinding

/** Has no news to show. */
class NoAdsInventoryBinding : InventoryBinding {

    private val promoNews = object : InventoryBinding.PromoNewsBinding {
        override fun launch() {}

        override fun onConfigurationChanged(newConfig: Configuration) {}
    }

    override fun getPromoNews(): InventoryBinding.PromoNewsBinding = promoNews
}
