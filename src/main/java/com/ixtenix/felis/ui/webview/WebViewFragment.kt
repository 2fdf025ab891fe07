/*
 * Shows one page in a WebView inside a fragment, taking the URL, title, toolbar and orientation
 * options from navigation arguments. onCreate pulls dependencies from the core component.
 * onCreateView builds the WebView with its chrome and page clients and starts loading.
 * onViewCreated registers a connectivity listener that hides the page while offline. Back presses
 * go to the page first, which closes a shown custom view or steps back in history, before the
 * fragment returns false.
 */
package com.ixtenix.felis.ui.webview

import activitystate.restoreActivityState
import analytics.Analytics as AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.state.ApplicationState as AppStateHolder
import com.ixtenix.felis.R
import compliance.Compliance
import connectivity.ConnectivityObserver
import app.dispatch4.NetworkStateMonitor as ConnectivityObserverImpl
import di.CoreComponent
import di.CoreComponentImpl
import databinding.FragmentWebViewBinding
import databinding.WebviewLayoutBinding
import kotlinx.coroutines.launch
import com.ixtenix.felis.navigation.Navigation.BackPressHandler
import app.navigation.NavigationManager as NavigationImpl
import navigationutil.findNavigation
import utils.PreferencesWrapper
import webclient.FelisWebViewClient
import webview.CustomWebChromeClient
import webview.WebViewModel

public class WebViewFragment : Fragment(), BackPressHandler {

    /**
     * Arguments come from navigation; the URL, display flags, orientation and complianceCheck are
     * all read from here.
     */
    private val viewModel: WebViewModel by navArgs()

    /**
     * These four are assigned in onCreate from the core component; reading any of them earlier
     * throws because they are lateinit.
     */
    internal lateinit var connectivityObserver: ConnectivityObserver

    internal lateinit var compliance: Compliance

    internal lateinit var analyticsTracker: AnalyticsTracker

    internal lateinit var appStateHolder: AppStateHolder

    private var _fragmentBinding: FragmentWebViewBinding? = null
    /**
     * Throws while _fragmentBinding is still null, so it may only be read once onCreateView has
     * assigned it.
     */
    private val fragmentBinding get() = _fragmentBinding!!

    /**
     * Both fields point at the same WebView after onCreateView; webView is assigned only after
     * loadUrl, so handleBackPress, onPause and onResume require onCreateView to have run.
     */
    private lateinit var webView: WebView
    private lateinit var webViewFragmentItem: WebView

    private lateinit var closeButton: ImageView
    private lateinit var progressBar: ProgressBar
    internal lateinit var webChromeClient: CustomWebChromeClient

    private fun getWebView(): WebView = webView

    public var isFullScreen: Boolean = false

    /**
     * Returns true only when the WebView itself took the press, either by hiding a custom view or
     * going back in history; when isFullScreen is true those steps are skipped.
     */
    override fun handleBackPress(): Boolean {
        if (!isFullScreen) {
            val customViewHidden = webChromeClient.customViewCallback
            if (customViewHidden != null) {
                customViewHidden.onCustomViewHidden()
                return true
            } else {
                if (webView.canGoBack()) {
                    webView.goBack()
                    return true
                }
            }
        }

        // Reached only when the page did not handle the press; the soft keyboard is closed for
        // whichever view holds focus, then the activity state is restored.
        val activity = requireActivity()
        val view = activity.currentFocus
        if (view != null) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val windowToken = view.windowToken
            imm.hideSoftInputFromWindow(windowToken, 0x2)
        }
        restoreActivityState(activity)
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resolve dependencies from the core component
        val coreComponent = CoreComponent.get()
        val activity = requireActivity()
        connectivityObserver = coreComponent.connectivityObserver()
        compliance = (coreComponent as CoreComponentImpl).config().webQueryParams.compliance
        analyticsTracker = coreComponent.analytics()
        appStateHolder = (coreComponent as CoreComponentImpl).applicationState

        // The orientation argument is applied to the host activity only when forceOrientation is
        // set, before any view exists.
        if (viewModel.forceOrientation) {
            requireActivity().requestedOrientation = viewModel.orientation
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        (findNavigation() as NavigationImpl).bindBackPressHandler(viewLifecycleOwner, this)
        // The fragment layout is inflated unattached; the inner WebView layout is added to its
        // parentWebView container at the end of this method.
        _fragmentBinding = FragmentWebViewBinding.inflate(inflater, container, false)

        val fragmentRootLayout = fragmentBinding.root
        fragmentRootLayout.setBackgroundResource(R.color.felis_white_color)

        val webViewFragment: FrameLayout = fragmentBinding.parentWebView

        val webViewLayoutBinding = WebviewLayoutBinding.inflate(
                /* inflater = */       inflater,
                /* parent = */         container,
                /* attachToParent = */ false
        )
        val webViewWithCloseIcon: FrameLayout = webViewLayoutBinding.root
        webViewWithCloseIcon.setBackgroundResource(R.color.transparent)

        // Container for custom (full screen) views shown by the chrome client
        val frameLayout = FrameLayout(requireContext()).apply {
            visibility = View.GONE
        }

        // The hidden frame is placed over the WebView layout and handed, with the close button, to
        // the chrome client below.
        webViewWithCloseIcon.addView(frameLayout)
        val activity = requireActivity()
        closeButton = webViewLayoutBinding.upsDialogActivityCloseWebview
        webViewFragmentItem = webViewLayoutBinding.innerWebView
        progressBar = webViewLayoutBinding.progressBar

        // isComplianceRequired reads compliance, so onCreate must already have run; the same check
        // also decides multiple-window support in the settings below.
        webChromeClient = CustomWebChromeClient(activity, webViewFragmentItem, closeButton, frameLayout, isComplianceRequired())
        webViewFragmentItem.webChromeClient = (webChromeClient)
        // The first callback shows the progress bar through runOnUiThread; the second hides it and
        // refreshes the title when showTitle is set.
        webViewFragmentItem.webViewClient = FelisWebViewClient(
                activity,
                {
                    activity.runOnUiThread {
                        progressBar.visibility = View.VISIBLE
                    }
                },
                {
                    progressBar.visibility = View.GONE
                    if (viewModel.showTitle) {
                        showPageTitle()
                    }
                }
        )

        webViewFragmentItem.scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
        // JavaScript is enabled, media may play without a user gesture, and mixed content follows
        // compatibility mode.
        webViewFragmentItem.settings.javaScriptEnabled = true
        webViewFragmentItem.settings.setSupportMultipleWindows(isComplianceRequired())
        webViewFragmentItem.settings.mediaPlaybackRequiresUserGesture = false
        webViewFragmentItem.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webViewFragmentItem.isFocusable = true
        // Loading starts before webView is assigned; nothing reads webView until this method
        // returns.
        webViewFragmentItem.loadUrl(viewModel.url)
        webView = webViewFragmentItem

        // The close icon triggers the activity's back dispatcher instead of dismissing anything
        // directly.
        closeButton.setOnClickListener { v: View ->
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        // Shown right away, before any page callback fires.
        progressBar.visibility = View.VISIBLE

        if (viewModel.showTitle) {
            // The title is read when this coroutine runs and again when a page finishes loading.
            viewLifecycleOwner.lifecycleScope.launch {
                showPageTitle()
            }
        }

        // Added only after the WebView is fully configured and loading.
        webViewFragment.addView(webViewWithCloseIcon)
        return fragmentRootLayout
    }

    /**
     * Toggles the whole web container with network state; nothing is reloaded when the network
     * comes back, the page simply becomes visible again.
     */
    private val networkListener = object : ConnectivityObserver.Listener {
        override fun onNetworkAvailable() {
            fragmentBinding.parentWebView.visibility = View.VISIBLE
        }

        override fun onNetworkLost() {
            fragmentBinding.parentWebView.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        // Removal here pairs with the registration in onViewCreated, keeping the listener tied to
        // the view's lifetime since it reads fragmentBinding.
        super.onDestroyView()
        (connectivityObserver as ConnectivityObserverImpl).removeListener(networkListener)
    }

    override fun onPause() {
        super.onPause()
        // Pause and resume are forwarded so the WebView suspends and restarts its own processing
        // along with the fragment.
        getWebView().onPause()
    }

    override fun onResume() {
        super.onResume()
        getWebView().onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This only makes the toolbar title visible; its text is set by showPageTitle.
        if (viewModel.showToolbar) {
            viewLifecycleOwner.lifecycleScope.launch {
                showToolbarTitle()
            }
        }
        (connectivityObserver as ConnectivityObserverImpl).addListener(networkListener)
    }

    private fun showPageTitle() {
        // Reflects whatever page the WebView holds at the moment of the call, so an early call may
        // show an older or empty title.
        fragmentBinding.webViewToolbarTitle.text = getWebView().title
    }

    private fun showToolbarTitle() {
        fragmentBinding.webViewToolbarTitle.visibility = View.VISIBLE
    }

    private fun isComplianceRequired(): Boolean {
        val context: Context = requireContext()
        // True only when the preference flag is off and the checker allows
        // viewModel.complianceCheck; with the flag on, && short-circuits and the checker is never
        // consulted.
        return !PreferencesWrapper.isEnabled(context) && compliance.getComplianceChecker().check(viewModel.complianceCheck).allowed
    }

}
