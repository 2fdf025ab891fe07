// Stand-in for the Bigo Ads SDK's base WebView client (sg.bigo.ads.core.web), which no registry
// serves: a plain WebViewClient whose render-process hook its subclasses answer.
package sg.bigo.ads.core.web;

import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public abstract class BaseWebViewClient extends WebViewClient {

    public abstract void onRenderProcessGone(RenderProcessGoneDetail detail);

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        onRenderProcessGone(detail);
        return true;
    }
}
