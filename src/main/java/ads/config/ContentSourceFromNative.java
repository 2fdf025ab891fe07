/*
 * Content source that takes its content from a held activity reference.
 */
package ads.config;

import app.ui.ActivityHolder;

public final class ContentSourceFromNative implements ContentSource {
   public final ActivityHolder source;
   public ContentSourceFromNative(ActivityHolder source) { this.source = source; }
}
