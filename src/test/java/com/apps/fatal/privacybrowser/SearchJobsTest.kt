/*
 * Drives the search screen from start to finish under Robolectric. Each test launches
 * MainActivity, opens SearchInputFragment by touching the search card, and then types, presses Go,
 * clicks suggestion rows, uses the microphone, or picks an engine in the radio dialog. It then
 * checks the tab WebView's last loaded URL or the engine settings read with getValueBlocking. The
 * private helpers keep no state of their own; each takes the activity or fragment it acts on. Most
 * of them end by running the main looper through AppHarness.idle or waitUntil, because
 * suggestions, dialogs and navigation settle asynchronously. Suggestions are read straight from
 * the recycler adapter's data as title-to-URL pairs.
 */
package com.apps.fatal.privacybrowser

import android.Manifest
import android.content.DialogInterface
import android.os.Bundle
import android.os.SystemClock
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.apps.fatal.app_domain.common.JetUrl
import com.apps.fatal.app_domain.repositories.entities.TabEntity
import com.apps.fatal.common_domain.IS_FIRST_TIME_SEARCH
import com.apps.fatal.common_domain.SEARCH_SYSTEM_INC_SETTING
import com.apps.fatal.common_domain.SEARCH_SYSTEM_SETTING
import com.apps.fatal.common_domain.SearchSystem
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog
import com.apps.fatal.common_ui.recycler.CommonRecyclerAdapter
import com.apps.fatal.privacybrowser.ui.fragments.SearchInputFragment
import com.apps.fatal.privacybrowser.ui.fragments.TabFragment
import com.apps.fatal.privacybrowser.ui.fragments.TabsFragment
import com.apps.fatal.privacybrowser.ui.holders.LinkListItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSpeechRecognizer

/**
 * The search screen (address bar → SearchInputFragment, suggestions from the chosen engine through the local
 * server, history and bookmarks, Enter → URL or search), voice search, and switching the engine from the search screen.
 */
@RunWith(RobolectricTestRunner::class)
class SearchJobsTest {

    /**
     * The getter runs on every use, so it always returns the Application that Robolectric created
     * for the running test; the cast requires that application to be App.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App

    @Test
    fun searchScreenSuggestsFromTheEngineHistoryAndBookmarksAndSearches() {
        val main = AppHarness.launchApp(firstRun = false).activity as MainActivity
        // The history row is inserted on an IO coroutine and its Job is awaited before search
        // opens, so the row is stored before the screen queries history.
        val visited = CoroutineScope(Dispatchers.IO).launch {
            app.tabsRepository.insert("t1", TabEntity(url = JetUrl("https://weather.example/forecast"), favicon = null,
                title = "Weather forecast", createdAt = System.currentTimeMillis()))
        }
        AppHarness.waitUntil { visited.isCompleted }
        val search = openSearch(main)
        // The first search asks for the engine; OK keeps the default (Google).
        engineDialog(search).binding.positive.performClick()
        AppHarness.idle()
        // Confirming the dialog clears IS_FIRST_TIME_SEARCH; the other tests set it to false up
        // front for the same effect, so no engine dialog appears for them.
        assertEquals(false, IS_FIRST_TIME_SEARCH.getValueBlocking())
        assertTrue(search.binding.searchBarInput.text.isNullOrEmpty())
        // An empty field lists the newest history and bookmarks.
        awaitSuggestions(search) { it.size == 6 }
        assertTrue(suggestions(search).containsAll(listOf("Weather forecast" to "https://weather.example/forecast",
            "YouTube" to "https://www.youtube.com/")))

        type(search, "wea")
        // For "wea", the engine's three suggestions come first, each turned into its Google search
        // URL by google(), followed by the matching history title; the wait is for exactly four
        // rows because the engine's rows arrive asynchronously.
        assertEquals(listOf(google("weather"), google("weather today"), google("weather tomorrow"),
            "Weather forecast" to "https://weather.example/forecast"), awaitSuggestions(search) { it.size == 4 })
        type(search, "you")
        // "you" no longer matches the weather history entry, leaving one engine suggestion and the
        // YouTube entry.
        assertEquals(listOf(google("youtube"), "YouTube" to "https://www.youtube.com/"),
            awaitSuggestions(search) { it.size == 2 })

        // Text with spaces and an ampersand is searched rather than opened: the space becomes %20
        // and & becomes %26 in the query, as the assertion shows.
        enter(main, search, "weather & news")
        assertEquals("https://www.google.com/search?q=weather%20%26%20news", loadedUrl(main))
    }

    @Test
    fun enterOpensAnAddressAsAUrlASuggestionOpensItsPageAndAnEmptyFieldOpensNothing() {
        // Cleared before launch so that the first search shows no engine dialog; the assertion
        // after opening confirms that no MultiParameterDialog is attached.
        IS_FIRST_TIME_SEARCH.editBlocking(false)
        val main = AppHarness.launchApp(firstRun = false).activity as MainActivity
        var search = openSearch(main)
        assertTrue(search.childFragmentManager.fragments.none { it is MultiParameterDialog })
        enter(main, search, "example.com/page")
        assertEquals("https://example.com/page", loadedUrl(main))
        enter(main, openSearch(main), "http://example.org/a?b=c")
        assertEquals("http://example.org/a?b=c", loadedUrl(main))

        // A fresh fragment is fetched each time, because enter leaves the screen and returns to
        // the tab.
        search = openSearch(main)
        assertEquals("", search.binding.searchBarInput.text.toString()) // opens empty, not with the page's address
        type(search, "tra")
        // The row at adapter position 1 must be the engine suggestion "train tickets", as the
        // final assertion proves; findViewHolderForAdapterPosition returns null for an unbound
        // row, so the !! depends on this wait.
        awaitSuggestions(search) { it.size == 2 }
        search.binding.recycler.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.container).performClick()
        AppHarness.waitUntil { AppHarness.visibleFragment(main) is TabFragment && loadedUrl(main) != "http://example.org/a?b=c" }
        assertEquals("https://www.google.com/search?q=train%20tickets", loadedUrl(main))

        // Blank input still returns to the tab (enter waits for that), but nothing new is loaded:
        // the last URL stays the train-tickets search.
        enter(main, openSearch(main), "   ")
        AppHarness.idle(300)
        assertEquals("https://www.google.com/search?q=train%20tickets", loadedUrl(main))
    }

    @Test
    fun voiceSearchFillsTheQueryFromPartialAndFinalResults() {
        IS_FIRST_TIME_SEARCH.editBlocking(false)
        val main = AppHarness.launchApp(firstRun = false).activity as MainActivity
        val search = openSearch(main)
        search.binding.micBtn.performClick()
        // The app explains, then the system asks for the microphone; the user allows it.
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHarness.idle()
        // The shadow records the request code and permissions that the activity asked for; they
        // are passed back to onRequestPermissionsResult as the system would pass them.
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        // Granting on the shadow first makes later permission checks succeed; the 0 in the result
        // array equals PackageManager.PERMISSION_GRANTED.
        shadowOf(main).grantPermissions(Manifest.permission.RECORD_AUDIO)
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        AppHarness.idle()

        assertTrue(search.binding.speechRecognitionView.isShown)
        val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        // Partial results must be requested, because the next steps feed a partial "wea" and
        // expect it in speechResult before any final result.
        assertEquals(true, recognizer.lastRecognizerIntent.getBooleanExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, false))
        recognizer.triggerOnReadyForSpeech(Bundle())
        assertTrue(search.binding.speakTxt.isShown)
        recognizer.triggerOnPartialResults(results("wea"))
        assertEquals("wea", search.binding.speechResult.text.toString())
        recognizer.triggerOnEndOfSpeech()
        // Of the two final hypotheses, only the first, "weather", is written into the search
        // field.
        recognizer.triggerOnResults(results("weather", "whether"))
        assertEquals("weather", search.binding.searchBarInput.text.toString())
        AppHarness.waitUntil { !search.binding.speechRecognitionView.isShown }
        // The two engine rows for "weather" show that the voice result feeds the suggestion list
        // just as typed text does; no history rows match in this test.
        assertEquals(listOf(google("weather today"), google("weather tomorrow")), awaitSuggestions(search) { it.size == 2 })

        enter(main, search, search.binding.searchBarInput.text.toString())
        assertEquals("https://www.google.com/search?q=weather", loadedUrl(main))
    }

    @Test
    fun voiceSearchWithoutTheMicrophoneOrWithAnErrorLeavesTheQuery() {
        IS_FIRST_TIME_SEARCH.editBlocking(false)
        val main = AppHarness.launchApp(firstRun = false).activity as MainActivity
        val search = openSearch(main)
        // The typed query is the text that both voice failures below must leave unchanged.
        type(search, "news")
        // Declining the app's explanation asks nothing and starts nothing.
        search.binding.micBtn.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppHarness.idle()
        // Null means that no runtime permission request was made at all.
        assertNull(shadowOf(main).lastRequestedPermission)
        assertFalse(search.binding.speechRecognitionView.isShown)

        // With the permission already given, the microphone starts at once; an error closes the overlay.
        shadowOf(main).grantPermissions(Manifest.permission.RECORD_AUDIO)
        search.binding.micBtn.performClick()
        AppHarness.idle()
        assertTrue(search.binding.speechRecognitionView.isShown)
        // The error closes the overlay during the callback itself, since the assertion follows
        // without idling the looper.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH)
        assertFalse(search.binding.speechRecognitionView.isShown)
        assertEquals("news", search.binding.searchBarInput.text.toString())
    }

    @Test
    fun switchingTheEngineChangesSuggestionsAndSearchForEachEngine() {
        IS_FIRST_TIME_SEARCH.editBlocking(false)
        val main = AppHarness.launchApp(firstRun = false).activity as MainActivity
        val search = openSearch(main)
        type(search, "new")
        // On each pass the stored setting must hold the engine's searchName, and the list must
        // show "news" and "news today" linked through that engine's getSearchLink, with spaces
        // written as %20.
        for (engine in listOf(SearchSystem.YANDEX, SearchSystem.DUCKDUCKGO, SearchSystem.BING)) {
            pickEngine(search, engine)
            assertEquals(engine.searchName, SEARCH_SYSTEM_SETTING.getValueBlocking())
            assertEquals(listOf("news", "news today").map { it to engine.getSearchLink(it.replace(" ", "%20")) },
                awaitSuggestions(search) { list -> list.firstOrNull()?.second == engine.getSearchLink("news") })
        }
        // Cancel keeps the engine.
        tapEngineIcon(search)
        // GOOGLE is selected, but Cancel discards the choice, so BING from the loop's last pass
        // remains stored.
        radio(engineDialog(search), SearchSystem.GOOGLE).performClick()
        engineDialog(search).binding.negative.performClick()
        AppHarness.idle()
        assertEquals(SearchSystem.BING.searchName, SEARCH_SYSTEM_SETTING.getValueBlocking())

        enter(main, search, "new")
        // Pressing Go with the same text uses Bing's link, so searching reads the same setting
        // that the dialog wrote.
        assertEquals("https://www.bing.com/search?q=new", loadedUrl(main))
    }

    @Test
    fun incognitoTabsSearchWithTheirOwnEngine() {
        IS_FIRST_TIME_SEARCH.editBlocking(false)
        val main = AppHarness.launchApp(firstRun = false).activity as MainActivity
        main.findViewById<View>(com.apps.fatal.common_ui.R.id.tabsTab).performClick()
        AppHarness.waitUntil { AppHarness.visibleFragment(main) is TabsFragment }
        val tabs = AppHarness.visibleFragment(main) as TabsFragment
        // The toolbar action opens a new incognito tab, so the engine picked afterwards goes to
        // the incognito setting.
        tabs.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.new_incognito_tab, 0)
        AppHarness.waitUntil { AppHarness.visibleFragment(main) is TabFragment }

        val search = openSearch(main)
        pickEngine(search, SearchSystem.DUCKDUCKGO)
        // In an incognito tab, picking an engine writes only SEARCH_SYSTEM_INC_SETTING; the normal
        // setting keeps Google.
        assertEquals(SearchSystem.DUCKDUCKGO.searchName, SEARCH_SYSTEM_INC_SETTING.getValueBlocking())
        assertEquals(SearchSystem.GOOGLE.searchName, SEARCH_SYSTEM_SETTING.getValueBlocking())
        enter(main, search, "news")
        assertEquals("https://duckduckgo.com/?q=news", loadedUrl(main))
    }

    /**
     * Touching the card at x = 5 opens the search screen; the wait covers the fragment
     * transaction, and the fragment visible at that point is returned.
     */
    private fun openSearch(main: MainActivity): SearchInputFragment {
        val card = main.findViewById<View>(R.id.searchCard)
        tap(card, 5f)
        AppHarness.waitUntil { AppHarness.visibleFragment(main) is SearchInputFragment }
        return AppHarness.visibleFragment(main) as SearchInputFragment
    }

    /**
     * Sends a down and an up 50 ms apart at (x, 5) in the view's coordinates straight to
     * dispatchTouchEvent, so the view's own touch handling sees a tap at that spot; for example, x
     * = 2 on the search input opens the engine dialog.
     */
    private fun tap(view: View, x: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 5f, 0))
    }

    /**
     * setText alone runs the input's text watchers that update suggestions; no key events are
     * sent.
     */
    private fun type(search: SearchInputFragment, text: String) = search.binding.searchBarInput.setText(text)

    /** Types [text] and presses the keyboard's Go; the screen closes back to the tab. */
    private fun enter(main: MainActivity, search: SearchInputFragment, text: String) {
        type(search, text)
        // onEditorAction with IME_ACTION_GO runs the input's editor-action listener, as the
        // keyboard's Go key would.
        search.binding.searchBarInput.onEditorAction(EditorInfo.IME_ACTION_GO)
        AppHarness.waitUntil { AppHarness.visibleFragment(main) is TabFragment }
        // The extra 300 ms lets the tab issue its load after it becomes visible, before callers
        // read loadedUrl.
        AppHarness.idle(300)
    }

    /**
     * Null when the visible tab has no browser view; the cast throws if a fragment other than
     * TabFragment is visible.
     */
    private fun loadedUrl(main: MainActivity): String? =
        (AppHarness.visibleFragment(main) as TabFragment).browserView?.let { shadowOf(it).lastLoadedUrl }

    /**
     * Each adapter item becomes (title, URL string); the cast requires every row to be a
     * LinkListItem.
     */
    private fun suggestions(search: SearchInputFragment) = (search.binding.recycler.adapter as CommonRecyclerAdapter<*>).data
        .map { (it as LinkListItem).tab.let { tab -> tab.title to tab.url.value } }

    /** The suggestion list (title to URL) once [ready] holds for it. */
    private fun awaitSuggestions(search: SearchInputFragment, ready: (List<Pair<String, String>>) -> Boolean) =
        runCatching { AppHarness.waitUntil(5_000) { ready(suggestions(search)) } }.let { suggestions(search) }

    /**
     * For example, google("weather today") gives "weather today" paired with
     * ...search?q=weather%20today; only spaces are escaped.
     */
    private fun google(query: String) = query to "https://www.google.com/search?q=" + query.replace(" ", "%20")

    private fun tapEngineIcon(search: SearchInputFragment) {
        tap(search.binding.searchBarInput, 2f)
        AppHarness.idle()
    }

    /**
     * single() throws when no engine dialog, or more than one, is attached to the fragment.
     */
    private fun engineDialog(search: SearchInputFragment) =
        search.childFragmentManager.fragments.filterIsInstance<MultiParameterDialog>().single()

    /**
     * Matches the radio whose text equals the engine's stringFun() label; exactly one such radio
     * must exist.
     */
    private fun radio(dialog: MultiParameterDialog, engine: SearchSystem) =
        radios(dialog.binding.group).single { it.text == engine.stringFun() }

    /**
     * Depth-first walk that collects RadioButtons in layout order, however deeply the dialog's
     * group nests them.
     */
    private fun radios(v: View): List<RadioButton> = when (v) {
        is RadioButton -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { radios(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The engine icon → the radio dialog → [engine] → OK. */
    private fun pickEngine(search: SearchInputFragment, engine: SearchSystem) {
        tapEngineIcon(search)
        val dialog = engineDialog(search)
        radio(dialog, engine).performClick()
        dialog.binding.positive.performClick()
        AppHarness.idle()
    }

    /**
     * Builds a Bundle in the shape that recognition callbacks receive, with the given texts stored
     * in order under RESULTS_RECOGNITION.
     */
    private fun results(vararg texts: String) =
        Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(*texts)) }
}
