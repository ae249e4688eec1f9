/*
 * Tests the password features end to end. A login page reports submitted forms and found login
 * fields through the JavaScript bridge, and the app responds by offering to save, update or fill
 * credentials in a bottom sheet or in a bar above the keyboard. The passwords manager then lists,
 * edits and deletes the saved logins. Each page test opens its page with an ACTION_VIEW intent and
 * takes the bridge object the app registered on the WebView. It calls the bridge the way the page
 * script would and reads the evaluated scripts from ScriptsWebView to see which JavaScript the app
 * sent back. Saved data is read through AutofillRepository, and once straight from SQLite.
 */
package com.apps.fatal.privacybrowser

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.InsetsSource
import android.view.InsetsState
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.apps.fatal.app_domain.repositories.AutofillRepository
import com.apps.fatal.common_domain.AUTO_SIGN_IN_SETTING
import com.apps.fatal.common_domain.SAVE_CREDENTIALS_SETTING
import com.apps.fatal.common_domain.entities.JsAuthFormEntity
import com.apps.fatal.common_domain.entities.JsInputFieldEntity
import com.apps.fatal.common_ui.BrowserJsBridge
import com.apps.fatal.common_ui.browser_view.BrowserWebView
import com.apps.fatal.privacybrowser.common.autofill_tools.AutofillManager
import com.apps.fatal.privacybrowser.ui.bottomsheet.CredentialsAutofillBottomSheet
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.password_manager.EditCredentialsFragment
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.password_manager.PasswordsManagerFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView

/** Saving and filling logins in pages, the passwords manager, editing and deleting saved logins. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PasswordsJobsTest.ScriptsWebView::class])
class PasswordsJobsTest {

    /** Robolectric's WebView keeps only the last script the app evaluates; this keeps each, in order. */
    @Implements(WebView::class)
    class ScriptsWebView : ShadowWebView() {
        /**
         * In evaluation order; scripts() reads it from the shadow of the current page.
         */
        val scripts = mutableListOf<String>()

        @Implementation
        override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
            scripts += script
            // Still hands the script on, so lastEvaluatedJavascript keeps working for
            // openLoginPage.
            super.evaluateJavascript(script, callback)
        }
    }

    private val host = "login.example.com"
    /**
     * Set by openLoginPage or by the test itself before anything else uses it.
     */
    private lateinit var main: MainActivity
    private lateinit var page: BrowserWebView
    /**
     * Lazy, so it is built from main on first use; touching it before main is set throws.
     */
    private val credentials: AutofillRepository by lazy { AutofillManager(main).autofillRepository }

    @Before
    fun noSheetLeftFromAnEarlierTest() {
        AutofillManager.isBottomSheetShowing = false // a static: one JVM runs many tests
    }

    @Test
    fun submittedLoginIsOfferedThenSavedEncryptedAndAChangedPasswordIsOfferedAsAnUpdate() {
        val bridge = openLoginPage()
        // The extra "remember" field is ignored; the sheet shows the login and one star per
        // password character, so "s3cret" becomes six stars.
        bridge.onFormSubmit(host, """{"email":"ann@example.com","password":"s3cret","remember":"on"}""", "{}")
        var sheet = waitForSheet()
        assertEquals(listOf("Save password?", host, "ann@example.com", "******", "Save"), texts(sheet).take(5))
        click(sheet, R.id.saveBtn)
        // The wait ends only when the password is stored and the sheet has closed.
        AppHarness.waitUntil(20_000) { stored()?.password?.data == "s3cret" && sheet() == null }
        assertEquals(JsInputFieldEntity("email", "ann@example.com"), stored()!!.login)
        val raw = rawRow()
        // Neither the password nor the login appears in the raw row, so both columns are stored
        // encoded; the row itself is the failure message.
        assertFalse(raw, raw.contains("s3cret") || raw.contains("ann@example.com"))

        // The same login and password again, without the extra field: nothing new to save, so no
        // sheet.
        bridge.onFormSubmit(host, """{"email":"ann@example.com","password":"s3cret"}""", "{}")
        AppHarness.idle(500)
        assertNull("the same login again is not offered", sheet())

        // a login outside the form (the page script hands it in the second argument)
        bridge.onFormSubmit(host, """{"password":"n3w-pass"}""", """{"login":"ann@example.com"}""")
        sheet = waitForSheet()
        // Same login with a new password: the sheet turns into an update, and "n3w-pass" shows
        // eight stars.
        assertEquals(listOf("Update password?", host, "ann@example.com", "********", "Update"), texts(sheet).take(5))
        click(sheet, R.id.saveBtn)
        AppHarness.waitUntil { stored()?.password?.data == "n3w-pass" }
    }

    @Test
    fun submitIsNotOfferedWhenSavingIsOffOrThereIsNoPasswordOrTheSheetIsCancelled() {
        val bridge = openLoginPage()
        // A form with no password-like field gets no sheet.
        bridge.onFormSubmit(host, """{"q":"weather","search":"go"}""", "{}")
        AppHarness.idle(500)
        assertNull(sheet())

        // Other field names ("user", "pwd") are still taken as login and password.
        bridge.onFormSubmit(host, """{"user":"ann","pwd":"s3cret"}""", "{}")
        click(waitForSheet(), R.id.cancelBtn)
        AppHarness.waitUntil { sheet() == null }
        assertNull(stored())

        // editBlocking writes the setting before returning, so the next submit already sees it.
        SAVE_CREDENTIALS_SETTING.editBlocking(false)
        bridge.onFormSubmit(host, """{"user":"ann","pwd":"s3cret"}""", "{}")
        AppHarness.idle(500)
        assertNull(sheet())
        assertNull(stored())
    }

    @Test
    fun savedLoginIsFilledFromTheSignInSheetAndFromThePasswordsBar() {
        val bridge = openLoginPage()
        save(host, "ann@example.com", "s3cret")
        // the page script reports the focused login form with its selectors
        bridge.onCredentialsFieldsFound(true, host, "#user", "input[name=\"pass\"]", "", "", false)
        val sheet = waitForSheet()
        assertEquals(listOf("Sign in", "Use the saved password for $host?"), texts(sheet).take(2))
        // The fill script the app evaluates; the keyboard bar further down sends the same call.
        val fill = "insertAuthFields('ann@example.com', '#user', 's3cret', 'input[name=\"pass\"]');"
        assertEquals("Sign in as ann@example.com", click(sheet, R.id.useBtn))
        AppHarness.waitUntil { sheet() == null }
        // After filling, the app tells the page script the suggestion is closed.
        assertEquals(listOf(fill, "authSuggestDismissed();"), scripts().takeLast(2))
        bridge.onCredentialsFieldsFound(true, host, "#user", "input[name=\"pass\"]", "", "", false)
        click(waitForSheet(), R.id.keyboardBtn) // the user types instead
        AppHarness.waitUntil { sheet() == null }
        assertEquals(listOf("focusAuthLoginField('#user');", "authSuggestDismissed();"), scripts().takeLast(2))

        // With the keyboard up, the bar lists the saved login for this host, and tapping it
        // evaluates the same fill script as the sheet.
        showKeyboard()
        val bar = main.findViewById<View>(R.id.passwordsBar)
        assertTrue(bar.isShown)
        val item = main.findViewById<RecyclerView>(R.id.passwordsList).getChildAt(0)
        assertEquals(listOf("ann@example.com"), AppHarness.screenTexts(item))
        item.performClick()
        assertEquals(fill, scripts().last())

        main.findViewById<View>(R.id.passwordsBtn).performClick()
        AppHarness.waitUntil { AppHarness.visibleFragment(main) is PasswordsManagerFragment }
    }

    @Test
    fun withNothingSavedTheBarOffersAllPasswordsAndWithAutoSignInOffNothingIsOffered() {
        val bridge = openLoginPage()
        // With nothing saved there is no sheet, and the bar shows no list, only its all-passwords
        // button.
        bridge.onCredentialsFieldsFound(true, host, "#user", "#pass", "", "", false)
        AppHarness.idle(500)
        assertNull(sheet())
        showKeyboard()
        assertFalse(main.findViewById<View>(R.id.passwordsList).isShown)
        main.findViewById<View>(R.id.allPasswordsBtn).performClick()
        AppHarness.waitUntil { AppHarness.visibleFragment(main) is PasswordsManagerFragment }
        // Opening the manager hides the bar.
        assertFalse(main.findViewById<View>(R.id.passwordsBar).isShown)
        main.onBackPressedDispatcher.onBackPressed()
        AppHarness.idle(700)

        save(host, "ann@example.com", "s3cret")
        // Auto sign-in off: neither the sheet nor the bar is offered.
        AUTO_SIGN_IN_SETTING.editBlocking(false)
        // The keyboard is hidden before each report, so the following showKeyboard is a new change
        // the app reacts to.
        hideKeyboard()
        bridge.onCredentialsFieldsFound(true, host, "#user", "#pass", "", "", false)
        AppHarness.idle(500)
        assertNull(sheet())
        showKeyboard()
        assertFalse(main.findViewById<View>(R.id.passwordsBar).isShown)

        AUTO_SIGN_IN_SETTING.editBlocking(true)
        hideKeyboard()
        bridge.onCredentialsFieldsFound(true, host, "#user", "#pass", "", "", true) // the sign-in sheet was closed before
        AppHarness.idle(500)
        assertNull(sheet())
        showKeyboard()
        assertTrue(main.findViewById<View>(R.id.passwordsList).isShown)
        hideKeyboard()
        bridge.onCredentialsFieldsFound(true, "ads.example.net", "#user", "#pass", "", "", false) // a frame of another host
        AppHarness.idle(500)
        showKeyboard()
        assertFalse(main.findViewById<View>(R.id.passwordsBar).isShown)
    }

    @Test
    fun passwordsManagerShowsItsSwitchesAndTheSavedSites() {
        main = AppHarness.launchApp(firstRun = false).activity as MainActivity
        val manager = openPasswordsManager()
        val view = manager.requireView()
        // The empty view shows before anything is saved.
        assertTrue(view.findViewById<View>(R.id.noCredentialsView).isShown)
        save("mail.example.org", "bob", "hunter2")
        save(host, "ann@example.com", "s3cret")
        AppHarness.waitUntil { view.findViewById<RecyclerView>(R.id.passwordsRecycler).childCount == 2 }
        assertFalse(view.findViewById<View>(R.id.noCredentialsView).isShown)
        assertEquals(listOf("Save passwords", "Auto sign-in", "Sign in to sites with saved passwords"),
            AppHarness.screenTexts(view.findViewById(R.id.settingsRecycler)))
        // Each site is followed by its login, in the order the list shows them.
        assertEquals(listOf(host, "ann@example.com", "mail.example.org", "bob"),
            AppHarness.screenTexts(view.findViewById(R.id.passwordsRecycler)))

        // Each tap toggles its setting; the third tap turns saving back on.
        tap(view, "Save passwords")
        assertEquals(false, SAVE_CREDENTIALS_SETTING.getValueBlocking())
        tap(view, "Auto sign-in")
        assertEquals(false, AUTO_SIGN_IN_SETTING.getValueBlocking())
        tap(view, "Save passwords")
        assertEquals(true, SAVE_CREDENTIALS_SETTING.getValueBlocking())
    }

    @Test
    fun savedLoginIsEditedAndAnotherDeletedAfterConfirming() {
        main = AppHarness.launchApp(firstRun = false).activity as MainActivity
        save(host, "ann@example.com", "s3cret")
        save("mail.example.org", "bob", "hunter2")
        tap(openPasswordsManager().requireView(), host)
        var edit = AppHarness.visibleFragment(main) as EditCredentialsFragment
        val fields = edit.requireView().let { listOf(editText(it, R.id.usernameInput), editText(it, R.id.passwordInput)) }
        // The fields fill asynchronously from the repository, so the test waits for the password.
        AppHarness.waitUntil { fields[1].text.toString() == "s3cret" }
        assertEquals("ann@example.com", fields[0].text.toString())
        fields[1].setText("n3w-pass")
        edit.requireView().findViewById<View>(R.id.saveBtn).performClick()
        AppHarness.waitUntil { stored()?.password?.data == "n3w-pass" }
        assertEquals("ann@example.com", stored()!!.login?.data)
        AppHarness.waitUntil { AppHarness.visibleFragment(main) is PasswordsManagerFragment }

        tap(AppHarness.visibleFragment(main)!!.requireView(), "mail.example.org")
        edit = AppHarness.visibleFragment(main) as EditCredentialsFragment
        AppHarness.waitUntil { editText(edit.requireView(), R.id.passwordInput).text.toString() == "hunter2" }
        val toolbar = edit.requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        toolbar.menu.performIdentifierAction(R.id.delete, 0)
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("The saved login and password for mail.example.org will be deleted.", dialogMessage(dialog))
        // The negative button keeps the login.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        AppHarness.idle(500)
        assertEquals("hunter2", stored("mail.example.org")?.password?.data)

        toolbar.menu.performIdentifierAction(R.id.delete, 0)
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The positive button deletes it, and the screen returns to the manager.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppHarness.waitUntil { stored("mail.example.org") == null }
        AppHarness.waitUntil { AppHarness.visibleFragment(main) is PasswordsManagerFragment }
        val list = AppHarness.visibleFragment(main)!!.requireView().findViewById<View>(R.id.passwordsRecycler)
        AppHarness.waitUntil { AppHarness.screenTexts(list) == listOf(host, "ann@example.com") }
    }

    /** Opens https://login.example.com/login from another app; the WebView finishes it and the app runs the page script. */
    private fun openLoginPage(): BrowserJsBridge.JsBridge {
        val url = "https://$host/login"
        main = AppHarness.launchApp(false, Intent(Intent.ACTION_VIEW, Uri.parse(url))).activity as MainActivity
        // The Robolectric WebView loads nothing; a matching url means the app has asked it to load
        // the page.
        AppHarness.waitUntil { main.openedTabsManager.getCurrentTabBrowserView()?.url == url }
        page = main.openedTabsManager.getCurrentTabBrowserView()!!
        // Finishing the page makes the app evaluate mainScript, and the assertion checks this
        // before the bridge is used.
        shadowOf(page).webViewClient.onPageFinished(page, url)
        assertEquals(main.mainScript, shadowOf(page).lastEvaluatedJavascript)
        // The bridge is looked up by the name under which the app added its JavaScript interface.
        return shadowOf(page).getJavascriptInterface("BrowserBridge") as BrowserJsBridge.JsBridge
    }

    private fun openPasswordsManager(): Fragment {
        main.findViewById<View>(com.apps.fatal.common_ui.R.id.moreTab).performClick()
        AppHarness.idle(500)
        tap(main.window.decorView, main.getString(R.string.settings))
        tap(main.window.decorView, main.getString(R.string.passwords))
        return AppHarness.visibleFragment(main) as PasswordsManagerFragment
    }

    private fun save(site: String, login: String, password: String) {
        // Field names match what the page sends; the save runs asynchronously, so the test waits
        // until it can be read back.
        credentials.saveCredentials(site, JsAuthFormEntity(site, JsInputFieldEntity("email", login), JsInputFieldEntity("password", password)))
        AppHarness.waitUntil { stored(site) != null }
    }

    private fun stored(site: String = host) = runBlocking { credentials.getCredentials(site) }

    private fun rawRow(): String {
        // Opens the app's database file read-only and reads the first row's login and password
        // columns joined; with no rows, getString throws.
        val db = SQLiteDatabase.openDatabase(main.getDatabasePath("limehd_db_test").path, null, SQLiteDatabase.OPEN_READONLY)
        return db.use { it.rawQuery("SELECT login, password FROM JsAuthFormDataEntity", null).use { c -> c.moveToFirst(); c.getString(0) + c.getString(1) } }
    }

    /**
     * Searched recursively, because the sheet may be attached to any child fragment manager.
     */
    private fun sheets(fm: FragmentManager): List<CredentialsAutofillBottomSheet> =
        fm.fragments.filterIsInstance<CredentialsAutofillBottomSheet>() + fm.fragments.flatMap { sheets(it.childFragmentManager) }

    /**
     * Only a sheet whose dialog is showing counts; the result is null when none is showing, or
     * when more than one is.
     */
    private fun sheet() = sheets(main.supportFragmentManager).singleOrNull { it.dialog?.isShowing == true }

    private fun waitForSheet(): View {
        AppHarness.waitUntil { sheet() != null }
        // The extra idle lets the sheet fill its views before their texts are read.
        AppHarness.idle(300)
        return sheet()!!.requireView()
    }

    private fun scripts() = Shadow.extract<ScriptsWebView>(page).scripts

    private fun texts(view: View) = AppHarness.screenTexts(view)

    /** Taps the button [id] of [view]; returns its label. */
    private fun click(view: View, id: Int): String? {
        val button = view.findViewById<View>(id)
        button.performClick()
        // Null when the button is not a TextView.
        return (button as? TextView)?.text?.toString()
    }

    private fun tap(root: View, text: String) {
        // Waits for the text to appear first, since screens open asynchronously.
        AppHarness.waitUntil { AppHarness.findText(root, text) != null }
        AppHarness.tap(root, text)
    }

    private fun editText(root: View, id: Int): EditText {
        // A depth-first search for the first EditText, because the view with [id] may be a
        // container around it.
        fun find(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(root.findViewById(id))!!
    }

    private fun dialogMessage(dialog: AlertDialog) = dialog.findViewById<TextView>(android.R.id.message)?.text.toString()

    /** The keyboard opens as Android reports it: the window's IME insets become visible. */
    private fun showKeyboard() = setKeyboard(true)

    private fun hideKeyboard() = setKeyboard(false)

    private fun setKeyboard(visible: Boolean) {
        val root = main.window.decorView
        val controller = root.viewRootImpl.insetsController
        // A copy of the current state keeps the other insets sources; the IME source covers the
        // bottom half of the window.
        val state = InsetsState(controller.state, true)
        state.getOrCreateSource(InsetsSource.ID_IME, WindowInsets.Type.ime())
            .setFrame(0, root.height / 2, root.width, root.height).setVisible(visible)
        // onStateChanged hands the new state to the window's views, as a real keyboard change
        // would.
        controller.onStateChanged(state)
        AppHarness.idle(500)
    }
}
