package app.defaults;

import app.loader.ServiceLoaderItem;

/**
 * Marker only: setProgressText still casts its target to ProgressTextSetter and fails otherwise.
 */
public interface ProgressTextTarget extends ServiceLoaderItem {
}
