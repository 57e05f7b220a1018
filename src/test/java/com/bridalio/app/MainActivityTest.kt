/*
 * Checks MainActivity under Robolectric by calling its WebViewClient callbacks directly with fake
 * requests and errors, without loading real pages. Each test asserts which screen results: the
 * splash at start, the page after onPageFinished, or an error screen whose text and icon depend on
 * the kind of failure. JUnit creates a new instance for each test, so every test gets a freshly
 * built activity. Field initializers run in order, so the HTTP agent property is set before the
 * activity is built.
 */
package com.bridalio.app

import android.graphics.Color
import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    // The system's HTTP agent, which the JVM under Robolectric leaves unset.
    private val agent = "Dalvik/2.1.0 (Linux; U; Android 15)".also { System.setProperty("http.agent", it) }
    /**
     * Built after agent, so the user-agent assertion compares against the property set on the line
     * above. setup() creates, starts and resumes the activity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val web = activity.findViewById<WebView>(R.id.web)
    /**
     * The client the activity registered on its WebView. The tests call its callbacks by hand.
     */
    private val client = shadowOf(web).webViewClient
    private val mainSlap = activity.findViewById<View>(R.id.mainSlap)

    /**
     * Every request points at the WebView's current URL. Only the main-frame flag varies, and that
     * flag is what separates a whole-page failure from a failed sub-resource.
     */
    private fun request(mainFrame: Boolean) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(web.url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * A 500 response with no body stream. It defaults to the main frame, so the page itself
     * failed.
     */
    private fun httpError(mainFrame: Boolean = true) = client.onReceivedHttpError(web, request(mainFrame),
        WebResourceResponse("text/html", "utf-8", 500, "Server Error", emptyMap(), null))

    /**
     * ERROR_HOST_LOOKUP is expected to give the network screen, while HTTP errors give the generic
     * error screen.
     */
    private fun noConnection(mainFrame: Boolean = true) = client.onReceivedError(web, request(mainFrame), object : WebResourceError() {
        override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
        override fun getDescription() = "host lookup failed"
    })

    private fun assertBars(navigation: Int, status: Int) {
        assertEquals(navigation, activity.window.navigationBarColor)
        assertEquals(status, activity.window.statusBarColor)
    }

    private fun assertPageShown() {
        assertEquals(View.VISIBLE, web.visibility)
        // With the page showing, the navigation bar uses navBarWebView and the status bar uses the
        // fixed colour rgb(81, 115, 151).
        assertBars(activity.getColor(R.color.navBarWebView), Color.rgb(81, 115, 151))
    }

    /**
     * title and body are string resource ids compared by their text. icon is compared with the
     * drawable resource id the ImageView was created from.
     */
    private fun assertErrorScreen(title: Int, body: Int, icon: Int) {
        val purple = activity.getColor(R.color.purple_200)
        // The WebView is expected to be INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, web.visibility)
        assertBars(purple, purple)
        assertEquals(activity.getString(title), activity.findViewById<TextView>(R.id.textTitle).text.toString())
        assertEquals(activity.getString(body), activity.findViewById<TextView>(R.id.textBody).text.toString())
        assertEquals(icon, shadowOf(activity.findViewById<ImageView>(R.id.textIcon).drawable).createdFromResId)
    }

    @Test
    fun startLoadsTheShopBehindTheSplash() {
        val splash = activity.getColor(R.color.bgInSplash)
        assertBars(splash, splash)
        assertFalse(mainSlap.isShown)
        assertEquals("https://shop.example/?follow=1", shadowOf(web).lastLoadedUrl)
        val settings = web.settings
        assertTrue(settings.javaScriptEnabled)
        assertTrue(settings.javaScriptCanOpenWindowsAutomatically)
        assertTrue(settings.useWideViewPort)
        assertEquals(agent, settings.userAgentString)
        assertEquals(WebSettings.LOAD_DEFAULT, settings.cacheMode)
        assertTrue(CookieManager.getInstance().acceptCookie())
    }

    @Test
    fun pageFinishedRevealsTheWebView() {
        client.onPageFinished(web, web.url)
        assertTrue(mainSlap.isShown)
        assertPageShown()
        // A failed image or script leaves the page up.
        httpError(mainFrame = false)
        noConnection(mainFrame = false)
        assertPageShown()
    }

    @Test
    fun httpErrorShowsTheErrorScreen() {
        httpError()
        // The error arrives before onPageFinished and the error screen still stands, so finishing
        // the load does not bring the page back.
        client.onPageFinished(web, web.url)
        assertTrue(mainSlap.isShown)
        assertErrorScreen(R.string.error_title, R.string.error_body, R.drawable.ic_unk_error)
    }

    @Test
    fun failedLoadShowsTheNetworkScreen() {
        noConnection()
        client.onPageFinished(web, web.url)
        assertTrue(mainSlap.isShown)
        assertErrorScreen(R.string.network_title, R.string.network_body, R.drawable.ic_network_error)
    }

    @Test
    fun onlyTheFirstCallbackRevealsMainSlapAndLaterOnesSwitchScreens() {
        noConnection()
        // Hiding mainSlap by hand shows whether any later callback reveals it again.
        mainSlap.visibility = View.GONE
        // A new start followed by a finish shows the page again, so the earlier error does not
        // stick.
        client.onPageStarted(web, web.url, null)
        client.onPageFinished(web, web.url)
        assertEquals(View.GONE, mainSlap.visibility)
        assertPageShown()
        // No onPageFinished follows: an error while the page is up switches screens at once.
        httpError()
        assertErrorScreen(R.string.error_title, R.string.error_body, R.drawable.ic_unk_error)
    }

    @Test
    fun closeButtonFinishes() {
        activity.findViewById<Button>(R.id.buttonCloseApp).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backWalksHistoryThenLeaves() {
        // Two entries give the WebView history to go back through on the first press.
        shadowOf(web).pushEntryToHistory("https://shop.example/")
        shadowOf(web).pushEntryToHistory("https://shop.example/dresses")
        activity.onBackPressed()
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(activity.isFinishing)
        // After one step back, the second press is expected to leave the activity instead of going
        // back.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
