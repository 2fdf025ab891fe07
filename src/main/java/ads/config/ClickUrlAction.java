/*
 * Action carrying a click URL string, stored without checking or parsing.
 */
package ads.config;

public final class ClickUrlAction implements Action {
   public final String url;
   public ClickUrlAction(String url) { this.url = url; }
}
