package app.ads;

import android.content.ContentResolver;
import android.content.Context;

// In the first commit this class extended the player kind class app.player.PlayerBase (kind 2, outside), which kept
// the context.
public final class ContentProviderCache {
    public final ContentResolver resolver;

    public ContentProviderCache(Context context, ContentResolver resolver) {
        this.resolver = resolver;
    }

    // PlayerBase.isCoppaEnabled read a "coppa" consent from the ads manager's session, which is in no
    // file; without an entry it answered false.
    public boolean isTrackingDisabled() {
        return false;
    }

}
