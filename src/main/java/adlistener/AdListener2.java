/*
 * Serializable callbacks for an ad host: it receives the ready view, a WebView, a container and a
 * placement value, and hears click and show events.
 */
package adlistener;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import iab.IabError;

import java.io.Serializable;

public interface AdListener2 extends Serializable {

    void onAdViewReady(View view);

    void setPlacement(IabError placement);

    void attachWebView(WebView webView);

    void attachToContainer(ViewGroup bannerView);

    void onAdClicked();

    void onAdShown();
}
