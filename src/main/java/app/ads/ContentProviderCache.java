package app.ads;

import android.content.ContentResolver;
import android.content.Context;

// The first commit merged this class into the player kind class app.player.PlayerBase (kind 2, outside).
public final class ContentProviderCache {
    public final ContentResolver resolver;

    public ContentProviderCache(Context context, ContentResolver resolver) {
        // Keeps the resolver in a final field; the context went to PlayerBase.
        this.resolver = resolver;
    }

    // PlayerBase.isCoppaEnabled read a "coppa" consent from the ads manager's session, which is in no
    // file; without an entry it answered false.
    public boolean isTrackingDisabled() {
        return false;
    }

}
