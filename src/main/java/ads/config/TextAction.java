/*
 * Action carrying a text string, stored exactly as given.
 */
package ads.config;

public final class TextAction implements Action {
   public final String text;
   public TextAction(String text) { this.text = text; }
}
