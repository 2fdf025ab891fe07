/*
 * Action that holds a deep link string, kept exactly as given.
 */
package ads.config;

public final class DeepLinkAction implements Action {
   public final String link;
   public DeepLinkAction(String link) { this.link = link; }
}
