/*
 * Marker interface with no members; ProgressTextDefaults casts targets to ProgressTextSetter.
 */
package app.defaults;

import serviceloader.ServiceLoaderItem;

public interface ProgressTextTarget extends ServiceLoaderItem {
}
