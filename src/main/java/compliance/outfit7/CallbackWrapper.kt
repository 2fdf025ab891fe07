/*
 * Wraps an AdDisplayCallback so the core can take it as a ConsentCallback.
 */
package compliance.outfit7

import app.config.AdDisplayCallback
import compliance.core.ConsentCallback

class CallbackWrapper(val callback: AdDisplayCallback) : ConsentCallback
