package app.ads;

import android.content.ContentResolver;
import android.content.Context;

import app.player.PlayerBase;

public final class ContentProviderCache extends PlayerBase {
    public final ContentResolver resolver;

    public ContentProviderCache(Context context, ContentResolver resolver) {
        // Passes 2 to PlayerBase and keeps the resolver in a final field.
        super(context, 2);
        this.resolver = resolver;
    }

}
