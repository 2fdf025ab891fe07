/*
 * Keeps the Android context and URL provider passed at construction, with a mutable serverUrl left
 * null until set; the static block builds a companion instance when the class loads.
 */
package ads.bid;

import android.content.Context;

import navidad.ads.AppServices;

public final class ServerUrls {
    public final Context context;
    public String serverUrl;
    public final AppServices urlProvider;

    static {
        new ServerUrlsCompanion(null);
    }

    public ServerUrls(AppServices urlProvider, Context context) {
        super();
        this.urlProvider = urlProvider;
        this.context = context;
    }

    // Kotlin holder for the annotations of the serverUrls property
    public static void getServerUrls$o7_inventory_navidad_release$annotations() {
    }
}
