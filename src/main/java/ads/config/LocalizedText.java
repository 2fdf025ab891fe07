/*
 * Pairs an edge with text lowercased at construction using English rules, so the result does not
 * vary with device locale.
 */
package ads.config;

import java.util.Locale;

public final class LocalizedText {
   public final Edge edge;
   public final String localizedText;

   public LocalizedText(Edge edge, String localizedText) {
      this.edge = edge;
      Locale locale = Locale.ENGLISH;
      this.localizedText = localizedText.toLowerCase(locale);
   }
}
