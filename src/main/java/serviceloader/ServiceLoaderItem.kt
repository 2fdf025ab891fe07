package serviceloader

import android.content.Context
import feature.Feature

/**
 * A plug-in found through java.util.ServiceLoader and loaded with the application context.
 */
interface ServiceLoaderItem : Feature<Context>
