/*
 * Reflects WebView load progress in the in-app browser: the title shows the page URL at 100 and a
 * loading text before that, and the progress bar moves only when enabled and below API level 24.
 */
package app.mraid.browser;

import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ixtenix.inventory.renderer.legacy.plugins.impl.mraid.nativefeatures.browser.MraidInternalBrowser;

public final class BrowserChromeClient extends WebChromeClient {

    public final MraidInternalBrowser browser;

    public BrowserChromeClient(MraidInternalBrowser browser) {
        super();
        this.browser = browser;
    }

    @Override
    public final void onProgressChanged(WebView webView, int progress) {
        MraidInternalBrowser mraidInternalBrowser = this.browser;
        if (progress == 100) {
            mraidInternalBrowser.setTitle(webView.getUrl());
        } else {
            mraidInternalBrowser.setTitle("Loading...");
        }
        if (!mraidInternalBrowser.progressBarEnabled || Build.VERSION.SDK_INT >= 24) {
            return;
        }
        // Scales 0–100 to the window progress range of 0–10000, e.g. 45 becomes 4500.
        mraidInternalBrowser.setProgress(progress * 100);
    }
}
