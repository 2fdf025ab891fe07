package io.bidmachine;

import android.net.Uri;

import java.util.Map;

/**
 * Query string helper: only encode is used by the app.
 */
public final class QueryStrings {
    private QueryStrings() {
    }

    /**
     * Joins the entries into an encoded query string, for example {uid=1, aGP=true} gives
     * "uid=1&aGP=true". Entries keep the map's iteration order.
     */
    public static String encode(Map<String, ?> params) {
        Uri.Builder builder = new Uri.Builder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        String query = builder.build().getEncodedQuery();
        return query != null ? query : "";
    }
}
