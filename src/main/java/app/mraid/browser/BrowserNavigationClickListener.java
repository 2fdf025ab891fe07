/*
 * One listener class serves all the browser's navigation buttons; each instance runs the single
 * action its code selects on every click.
 */
package app.mraid.browser;

import android.view.View;

import com.ixtenix.inventory.renderer.legacy.plugins.impl.mraid.nativefeatures.browser.MraidInternalBrowser;

public final class BrowserNavigationClickListener implements View.OnClickListener {

    // 0 = back, 1 = forward, 2 = reload, anything else closes the browser
    public final int action;
    public final MraidInternalBrowser browser;

    public BrowserNavigationClickListener(MraidInternalBrowser browser, int i) {
        this.action = i;
        this.browser = browser;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                MraidInternalBrowser mraidInternalBrowser = this.browser;
                // When the history has no earlier page, a back click does nothing; the forward
                // branch below behaves the same way.
                if (mraidInternalBrowser.webView.canGoBack()) {
                    mraidInternalBrowser.webView.goBack();
                    return;
                }
                return;
            case 1:
                MraidInternalBrowser mraidInternalBrowser2 = this.browser;
                if (mraidInternalBrowser2.webView.canGoForward()) {
                    mraidInternalBrowser2.webView.goForward();
                    return;
                }
                return;
            case 2:
                // Reload acts on the WebView's current page without checking history.
                this.browser.webView.reload();
                return;
            default:
                int i = MraidInternalBrowser.instanceCount;
                // Any unlisted code, including negatives, ends the browser by calling its
                // finish().
                this.browser.finish();
                return;
        }
    }
}
