package ads.adapter2

/**
 * Marks an adapter whose ad the inventory controls once it is loaded.
 */
interface AdController
