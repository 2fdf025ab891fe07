/*
 * Stores text lowercased with English rules; a null text throws NullPointerException.
 */
package ads.config;

import java.util.Locale;

public final class LowercaseText {
   public final String lowercase;

   public LowercaseText(String text) {
      Locale locale = Locale.ENGLISH;
      this.lowercase = text.toLowerCase(locale);
   }
}
