/*
 * Value2 variant wrapping an AdEventHandler from the bridge library.
 */
package ads.config;

import ad.bridge.AdEventHandler;

public final class LibValueWrapper implements Value2 {
   public final AdEventHandler value;
   public LibValueWrapper(AdEventHandler value) { this.value = value; }
}
