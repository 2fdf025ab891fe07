/*
 * Content source whose content comes from a held MultiWrapper instance.
 */
package ads.config;

import app.wrapper.MultiWrapper;

public final class ContentSourceFromData implements ContentSource {
   public final MultiWrapper source;
   public ContentSourceFromData(MultiWrapper source) { this.source = source; }
}
