package callbacks

import app.adapter.AdEventListener

/**
 * The listener a banner adapter is loaded with.
 */
interface BannerCallback : AdEventListener
