/*
 * Reads the launch state with no assertions: the page the WebView was asked to load first, the
 * status and navigation bar colours printed next to the splash colour for comparison, and whether
 * mainSlap and the WebView are on screen.
 */
package com.bridalio.app

import android.view.View
import android.webkit.WebView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's start: Robolectric, standing in for the device, creates, starts and resumes MainActivity,
 * and this prints what the screen then shows. It asserts nothing, and the test suite leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    @Test
    fun launch() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // isShown is true only when the view and every ancestor are visible and it is attached to
        // a window, so a view inside a hidden parent prints hidden.
        fun shown(id: Int) = if (activity.findViewById<View>(id).isShown) "visible" else "hidden"
        println("start page: " + shadowOf(activity.findViewById<WebView>(R.id.web)).lastLoadedUrl)
        // %08X prints each colour as eight hex digits with alpha first, so an opaque colour begins
        // with FF.
        println("status bar: #%08X, navigation bar: #%08X (splash #%08X)".format(activity.window.statusBarColor,
            activity.window.navigationBarColor, activity.getColor(R.color.bgInSplash)))
        println("mainSlap: " + shown(R.id.mainSlap) + ", WebView: " + shown(R.id.web))
    }
}
