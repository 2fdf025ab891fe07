package com.ixtenix.inventory.navidad.core.common

/** The kinds of filter the inventory's config can put on an adapter. */
enum class AdapterFilters {
    TEST_SDK_FILTER;

    fun getFilterId(): String = name
}
