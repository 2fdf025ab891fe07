package ads.filter

import com.ixtenix.inventory.navidad.core.common.AdapterFilters
import info.AdLoadOptions

/**
 * A filter from the inventory's config that keeps an adapter from a load its request matches,
 * handed to the adapter at creation.
 */
interface AdFilter {
    fun getAdapterFilter(): AdapterFilters

    fun matches(loadOptions: AdLoadOptions): Boolean

    fun getBlockReason(): String?
}
