/*
 * Drives the app from a test the way a user and the system would. launchApp and follow walk the
 * chain of activity starts. idle and waitUntil pump the main looper in real time and check
 * AppDevice.crashes, and the view helpers find, read and tap on-screen texts. Each step that
 * triggers app work ends in idle, so the caller sees its effects.
 */
package com.apps.fatal.privacybrowser

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.apps.fatal.common_domain.IS_FIRST_TIME_LAUNCH
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Starts the app as Android does, under Robolectric: App is already created from the manifest (on the device AppDevice
 * set up, which points it at the local server); this launches SplashScreenActivity, idles until the splash has finished
 * its tasks and follows each activity it starts (OnboardingActivity on a first launch, MainActivity after).
 */
object AppHarness {

    /** [controller] drives the last activity's lifecycle (pause, stop, destroy, a new intent) as the system would. */
    class Launch(val activity: Activity, val chain: List<String>, val controller: ActivityController<out Activity>? = null)

    /** [firstRun] false stores IS_FIRST_TIME_LAUNCH=false first; [mainIntent] replaces the splash's intent to MainActivity. */
    fun launchApp(firstRun: Boolean = true, mainIntent: Intent? = null, timeoutMs: Long = 20_000): Launch {
        /**
         * Runs on every launch; addActivityIfNotPresent keeps the browser to one entry.
         */
        installStockBrowser()
        /**
         * Stored before the splash is built, so the splash reads a returning user.
         */
        if (!firstRun) IS_FIRST_TIME_LAUNCH.editBlocking(false)
        // Starts already recorded come from the last test's app (work still running in this one JVM), not this launch.
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) continue
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        /**
         * Ends as soon as the splash finishes or has started an activity; if neither happens
         * within timeoutMs, the launch fails.
         */
        waitUntil(timeoutMs) { splash.isFinishing || shadowOf(splash).peekNextStartedActivity() != null }
        return follow(splash, mainIntent)
    }

    /**
     * Follows each activity that hands over to another and finishes (the splash; onboarding when it ends), from [from]:
     * creates the started one as Android would; [mainIntent] replaces the intent of a MainActivity start.
     */
    fun follow(from: Activity, mainIntent: Intent? = null): Launch {
        var activity = from
        var controller: ActivityController<out Activity>? = null
        val chain = mutableListOf(activity.javaClass.simpleName)
        // Only a finishing activity is followed. One that stays open, such as MainActivity, ends
        // the chain, as does a finishing one with no recorded start.
        while (activity.isFinishing) {
            val next = shadowOf(activity).nextStartedActivity ?: break
            // Only a MainActivity start is replaced. The copy keeps mainIntent's action, data and
            // extras but targets MainActivity, e.g. an ACTION_VIEW link intent becomes a
            // MainActivity start with that link.
            val intent = if (mainIntent != null && next.component?.className == MainActivity::class.java.name)
                Intent(mainIntent).setClass(activity, MainActivity::class.java) else next
            // The component must be explicit, otherwise the !! throws. setup runs create, start,
            // resume and visible, as a real start would.
            controller = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
                .setup()
            activity = controller.get()
            chain += activity.javaClass.simpleName
            // Gives the new activity time to do its own work, and to finish itself, before
            // isFinishing is checked again.
            idle()
        }
        // controller stays null when nothing was started, which is when chain holds only the
        // starting activity.
        return Launch(activity, chain, controller)
    }

    /**
     * The device's own browser, as every Android device has one: links then resolve to the system chooser, so this app is
     * the default browser (which grants premium) only once the user makes it so.
     */
    fun installStockBrowser() {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        val browser = ComponentName("com.android.browser", "com.android.browser.BrowserActivity")
        pm.addActivityIfNotPresent(browser)
        pm.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_BROWSABLE)
            addDataScheme("http")
            addDataScheme("https")
        })
        pm.setShouldShowActivityChooser(true) // two candidates and no preferred one: the chooser, as Android resolves it
    }

    /** The user makes this app the default browser (the chooser's "Always", or the pick in the system's default apps). */
    fun makeDefaultBrowser() {
        installStockBrowser()
        val app = RuntimeEnvironment.getApplication()
        val ours = ComponentName(app, MainActivity::class.java)
        @Suppress("DEPRECATION")
        app.packageManager.addPreferredActivity(IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE)
            addDataScheme("http"); addDataScheme("https")
        }, IntentFilter.MATCH_CATEGORY_SCHEME, arrayOf(ours, ComponentName("com.android.browser", "com.android.browser.BrowserActivity")), ours)
    }

    /** A request for [url] as the WebView hands it to the app's clients: the page itself ([mainFrame], the user's) or a part of it. */
    fun webRequest(url: String, mainFrame: Boolean = false) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        // hasGesture follows mainFrame, so a main-frame request stands for the user's own
        // navigation.
        override fun hasGesture() = mainFrame
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * Lets [ms] of time pass on the device: the main looper's clock moves on with real time (frames, posted and delayed
     * tasks run) while the background threads (IO, Firebase, the local server) work. Fails if the app has crashed.
     */
    fun idle(ms: Long = 50) {
        // The do-while always runs at least one step, even for ms of 0. Each step moves the main
        // clock 10 ms and sleeps 10 ms of wall time, e.g. idle(50) takes about five steps.
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
            // Checked on every step, so a crash turns into a failure within about one step, with
            // the crash as cause. It keeps failing until the next setup clears the list.
            AppDevice.crashes.firstOrNull()?.let { throw AssertionError("the app crashed", it) }
        } while (System.currentTimeMillis() < end)
    }

    /** Idles until [done] holds; fails after [timeoutMs]. */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            // The time spent inside done counts toward the limit; the check comes before each
            // pause.
            check(System.currentTimeMillis() < end) { "timed out after $timeoutMs ms" }
            idle(20)
        }
    }

    /** The texts shown under [view] (an empty field's hint), in layout order. */
    fun screenTexts(view: View): List<String> = when {
        // Hidden views, and everything under a hidden parent, are left out.
        !view.isShown -> emptyList()
        // The hint stands in only when the text is empty, and blank results are dropped. For
        // example, text "  " with hint "Search" yields nothing, since that text is not empty and
        // trims to "".
        view is TextView -> listOfNotNull(view.text.ifEmpty { view.hint }?.toString()?.trim()?.takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { screenTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The shown TextView under [v] whose text is [text]. */
    fun findText(v: View, text: String): View? = when {
        !v.isShown -> null
        // Matches the whole text exactly, with no trimming and no hint, unlike screenTexts.
        v is TextView && v.text.toString() == text -> v
        // Depth-first, so the first match in child order wins.
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findText(v.getChildAt(it), text) }
        else -> null
    }

    /** Taps the clickable view holding the text [text] on [activity]'s screen. */
    fun tap(activity: Activity, text: String) = tap(activity.window.decorView, text)

    /** Taps the clickable view holding the text [text] under [root] (e.g. a dialog's window). */
    fun tap(root: View, text: String) {
        // The error lists the visible texts, to show what was on screen instead.
        var v = findText(root, text) ?: error("no '$text' in ${screenTexts(root)}")
        // Climbs to the first clickable ancestor, e.g. a label inside a clickable row taps the
        // row. If no view up to the root is clickable, the root's parent is not a View and the
        // cast throws.
        while (!v.isClickable) v = v.parent as View
        v.performClick()
        // Idles 700 ms so that work the click posts, delayed tasks included, runs before the
        // caller reads the screen.
        idle(700)
    }

    /** The screen the user sees in MainActivity: the top child of the visible tab container (or the container). */
    fun visibleFragment(activity: FragmentActivity): Fragment? {
        // The first visible top-level fragment is taken as the tab container; if none is visible,
        // the result is null.
        val container = activity.supportFragmentManager.fragments.firstOrNull { it.isVisible } ?: return null
        // The container's last visible child is the one on top; with no visible child, the
        // container itself is returned.
        return container.childFragmentManager.fragments.lastOrNull { it.isVisible } ?: container
    }
}
