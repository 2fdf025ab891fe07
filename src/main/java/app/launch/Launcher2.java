/*
 * Service-loader item type that adds no members; LaunchHelper casts it to LaunchDelegate.
 */
package app.launch;

import serviceloader.ServiceLoaderItem;

public interface Launcher2 extends ServiceLoaderItem {
}
