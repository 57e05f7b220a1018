/*
 * Hosts a WebView that loads a fixed start page, with the window in splash colours until the first
 * load result arrives. The anonymous WebViewClient tracks whether each navigation failed:
 * onPageStarted clears a flag, the two error callbacks set it for main-frame requests and show an
 * error screen, and onPageFinished shows the content only when the flag is still clear.
 * setErrorMode turns those results into UI: on its first call it reveals mainSlap, then it
 * recolours the system bars and shows or hides the WebView. Back presses walk the WebView history
 * before leaving the activity.
 */
package com.bridalio.app

import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

class MainActivity : AppCompatActivity() {

    private lateinit var webView:WebView;
    /**
     * Set by the first setErrorMode call and never reset, so mainSlap is revealed at most once per
     * activity instance.
     */
    private var appFirstLoad = false
    private lateinit var sharedPreferences: SharedPreferences

    override fun onBackPressed() {
        // Steps back through pages visited inside the WebView and leaves the activity only when no
        // earlier page exists.
        if(webView.canGoBack()) webView.goBack()
        else super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Both bars keep the splash colour until setErrorMode runs for the first time.
        window.navigationBarColor = resources.getColor(R.color.bgInSplash, theme)
        window.statusBarColor = resources.getColor(R.color.bgInSplash, theme)

        webView = findViewById(R.id.web)

        findViewById<Button>(R.id.buttonCloseApp).setOnClickListener { finish() }

        sharedPreferences = getSharedPreferences("cache", MODE_PRIVATE)

        // WebView data
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.useWideViewPort = true
        // Replaces the WebView's default user agent with the value of the http.agent system
        // property.
        settings.userAgentString = System.getProperty("http.agent")
        settings.cacheMode = WebSettings.LOAD_DEFAULT

        // Accept cookies
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        webView.setInitialScale(1)

        // Set WebView mode and functionality
        webView.webViewClient = object : WebViewClient() {
            // A failed main-frame load keeps its error screen through the page-finished call that follows.
            private var mainFrameFailed = false

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                // Each new navigation starts with a clear flag, so an earlier failure can't stop
                // content mode for a later successful page.
                mainFrameFailed = false
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError,
            ) {
                super.onReceivedError(view, request, error)
                // Failures of images, scripts and other subresources are ignored; only a failed
                // page document shows the no-connection screen 'n'.
                if (request.isForMainFrame) { mainFrameFailed = true; setErrorMode('n') }
            }

            override fun onReceivedHttpError(
                view: WebView,
                request: WebResourceRequest,
                errorResponse: WebResourceResponse,
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                // Fires for HTTP error statuses, such as a 404 on the page itself, and shows the
                // unknown-error screen 'u'.
                if (request.isForMainFrame) { mainFrameFailed = true; setErrorMode('u') }
            }

            override fun onPageFinished(view: WebView, url: String) {
                // Example: a page answering 500 calls onReceivedHttpError ('u') and then
                // onPageFinished; the set flag skips 'd', so the error text stays visible.
                if (!mainFrameFailed) setErrorMode('d')
            }
        }

        // Load the start page
        webView.loadUrl("https://shop.example/?follow=1")
    }

    // UI mode setter
    private fun setErrorMode(status: Char){
        if(!appFirstLoad) {
            appFirstLoad = true
            findViewById<RelativeLayout>(R.id.mainSlap).visibility = View.VISIBLE
        }
        // 'd' shows content, 'u' and 'n' show error screens; any other char changes nothing beyond
        // the first-call reveal.
        if(status == 'd') {
            // Default status(web pages with content)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.navigationBarColor = resources.getColor(R.color.navBarWebView, theme)
            window.statusBarColor = Color.rgb(81, 115, 151)
            // Only this branch makes the WebView visible again after an error screen hid it.
            webView.visibility = View.VISIBLE
        } else if (status == 'u') {
            // Unknown status - HTTP error response
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.navigationBarColor = resources.getColor(R.color.purple_200, theme)
            // INVISIBLE hides the page while keeping its layout space, and the same title, body
            // and icon views are overwritten by whichever error mode ran last.
            webView.visibility = View.INVISIBLE
            window.statusBarColor = resources.getColor(R.color.purple_200, theme)
            findViewById<TextView>(R.id.textBody).text = getString(R.string.error_body)
            findViewById<TextView>(R.id.textTitle).text = getString(R.string.error_title)
            findViewById<ImageView>(R.id.textIcon).setImageDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.ic_unk_error));
        } else if(status == 'n') {
            // No connection status - no connection
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.navigationBarColor = resources.getColor(R.color.purple_200, theme)
            // Differs from the 'u' branch only in the strings and icon it puts into the shared
            // views.
            webView.visibility = View.INVISIBLE
            window.statusBarColor = resources.getColor(R.color.purple_200, theme)
            findViewById<TextView>(R.id.textBody).text = getString(R.string.network_body)
            findViewById<TextView>(R.id.textTitle).text = getString(R.string.network_title)
            findViewById<ImageView>(R.id.textIcon).setImageDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.ic_network_error));
        }
    }
}
