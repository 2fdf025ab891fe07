/*
 * Marker interface that adds nothing to ServiceLoaderItem.
 */
package consent;

import serviceloader.ServiceLoaderItem;

public interface ConsentContract extends ServiceLoaderItem {
}
