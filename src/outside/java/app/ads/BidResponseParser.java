/*
 * Turns a raw server response into an AdPayload: the body bytes are decoded to text and parsed as
 * a JSON object, and a JSON parse failure becomes a No Bid error payload instead of being thrown.
 */
package app.ads;

import org.json.JSONException;
import org.json.JSONObject;

import app.errors.ErrorCode;
import app.errors.RequestError;
import zh.a_2;

public final class BidResponseParser extends LayoutPass {
    @Override
    public final AdPayload parseServerResponse(CBNetworkServerResponse response) {
        try {
            byte[] bytes;
            // A null response becomes a zero-length body instead of a NullPointerException, and
            // goes through the same parse and failure path.
            if (response == null) {
                bytes = new byte[0];
            } else {
                bytes = response.data;
            }
            String body = new String(bytes, a_2.a);
            JSONObject jsonObject = new JSONObject(body);
            AdPayload.Companion.getClass();
            return new AdPayload(jsonObject, null, null);
        } catch (JSONException e) {
            Logger.error("parseServerResponse", e);
            AdPayload.Companion companion = AdPayload.Companion;
            ErrorCode errorCode = ErrorCode.HTTP_NOT_FOUND;
            RequestError error = new RequestError(errorCode, "No Bid");
            companion.getClass();
            return AdPayload.Companion.fromConfig(error);
        }
    }

    public BidResponseParser(String endpoint,
            String path,
            RequestConfig requestConfig,
            RequestBody requestBody,
            RequestCallback requestCallback,
            EventTracker eventTracker,
            RequestListener requestListener,
            int mode) {
        // All arguments pass through to LayoutPass unchanged.
        super(endpoint, path, requestConfig, requestBody, requestCallback, eventTracker,
                requestListener, mode);
    }

    @Override
    public final void prepare() {
    }
}
