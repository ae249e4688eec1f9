/*
 * Receives calls from page JavaScript inside a WebView and turns them into Kotlin events.
 * Submitted form data arrives as JSON maps and is paired into login and password fields for
 * saving; credential fields found on a page become autofill suggestions; blob download results go
 * straight back to the owning view. One shared instance comes from getInstance, and
 * setAsJsInterfaceFor registers a separate JsBridge for each web view. Save and suggest events are
 * emitted on shared flows from an IO scope, each tagged with the sending view's id.
 */
package com.apps.fatal.common_ui

import android.webkit.JavascriptInterface
import com.apps.fatal.common_domain.entities.JsAuthFormEntity
import com.apps.fatal.common_domain.entities.JsInputFieldEntity
import com.apps.fatal.common_ui.browser_view.BrowserWebView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

@Singleton
class BrowserJsBridge private constructor() {

    companion object {
        private const val TAG = "BrowserJsBridgeLog"
        private val timber get() = Timber.tag(TAG)

        /**
         * lazy builds the single instance on the first getInstance call, and the private
         * constructor leaves that as the only way to obtain one.
         */
        private val bridge by lazy { BrowserJsBridge() }

        fun getInstance(): BrowserJsBridge {
            return bridge
        }
    }

    private val gson = Gson()
    /**
     * SupervisorJob keeps one failed emit from cancelling the other coroutines, and the handler
     * only logs the throwable.
     */
    private val scope = CoroutineScope(
        Dispatchers.IO + SupervisorJob() +
        CoroutineExceptionHandler { _, throwable ->
            timber.e(throwable, "Unhandled exception in coroutine")
        })

    /**
     * Matched by containsKeyWords as case-insensitive substrings, so a key such as "userPassword"
     * also contains "user".
     */
    private val passwordKeyWords = listOf("pass", "pwd", "passwd", "password")
    private val loginKeyWords = listOf("login", "user", "email", "username", "phone")
    // Fields whose names match these (e.g. submit buttons) are skipped
    private val exceptionKeyWords = listOf("btn", "button")

    /**
     * With no replay or buffer, an emit made while nobody collects is dropped, and an emit made
     * while collectors exist suspends until they receive it.
     */
    private val _authSaveFlow = MutableSharedFlow<Pair<Int, JsAuthFormEntity>>()

    val authSaveFlow: SharedFlow<Pair<Int, JsAuthFormEntity>> = _authSaveFlow

    private val _authSuggestFlow = MutableSharedFlow<Triple<Int, JsAuthFormEntity, Boolean>>()

    val authSuggestFlow: SharedFlow<Triple<Int, JsAuthFormEntity, Boolean>> = _authSuggestFlow

    fun setAsJsInterfaceFor(
        webView: BrowserWebView,
    ) {
        // Each view gets its own JsBridge carrying that view's id, so collectors can tell which
        // view an event came from.
        webView.addJavascriptInterface(
            JsBridge(
                id = webView.id,
                onBlobDownloadResult = webView::onBlobDownloadResult,
            ),
            "BrowserBridge"
        )
    }

    /**
     * Exception words are checked first and login words before password words. For example,
     * "user_pass" lands only in logins, and "submit_btn" is skipped even if it also contains a
     * login word.
     */
    private fun extractLoginsAndPasswords(
        dataMap: HashMap<String, String>,
        logins: MutableList<JsInputFieldEntity>,
        passwords: MutableList<JsInputFieldEntity>
    ) {
        dataMap.entries
            .filter { (key, _) ->
                !key.containsKeyWords(exceptionKeyWords)
            }
            .forEach { (key, value) ->
                if(key.containsKeyWords(loginKeyWords)){
                    logins.add(JsInputFieldEntity(key, value))
                }else if(key.containsKeyWords(passwordKeyWords)){
                    passwords.add(JsInputFieldEntity(key, value))
                }
        }
    }

    private fun String.containsKeyWords(keyWords: List<String>): Boolean {
        return keyWords.any { keyWord -> this.contains(keyWord, ignoreCase = true) }
    }
    /**
     * Both results carry the blob url so the receiver can match a result to the download that
     * produced it.
     */
    sealed class BlobDownloadResult {
        abstract val blobUrl: String
        data class Success(
            override val blobUrl: String,
            val dataUrl: String,
            val mimeType: String
        ) : BlobDownloadResult()
        data class Error(
            override val blobUrl: String,
            val error: String
        ) : BlobDownloadResult()
    }

    /**
     * Declared inner so its methods share the outer gson, scope and flows across every registered
     * view.
     */
    inner class JsBridge(
        val id: Int,
        private val onBlobDownloadResult: (BlobDownloadResult) -> Unit,
    ) {

        @JavascriptInterface
        fun onFormSubmit(host: String, formData: String, otherInputs: String) {
            timber.i("submit($host)")
            // The TypeToken keeps the generic map type at runtime, which Gson needs to build a
            // HashMap<String, String>.
            val type = object : TypeToken<HashMap<String, String>>() {}.type

            val parsedFormData = gson.fromJson<HashMap<String, String>>(formData, type)
            val parsedOtherData = gson.fromJson<HashMap<String, String>>(otherInputs, type)

            val logins = mutableListOf<JsInputFieldEntity>()
            val passwords = mutableListOf<JsInputFieldEntity>()

            // Form fields are scanned before the other inputs, so they take the earlier positions
            // in both lists.
            extractLoginsAndPasswords(parsedFormData, logins, passwords)
            extractLoginsAndPasswords(parsedOtherData, logins, passwords)

            // toSet drops equal entries and keeps first-seen order, which decides the pairing
            // below.
            val parsedLoginInputs = logins.toSet()
            val parsedPasswordInputs = passwords.toSet()

            // zip pairs entries by position and stops at the shorter set. For example, two logins
            // and one password give one pair, and zero passwords give none, so nothing is saved.
            val parsedCredentials =  parsedLoginInputs.zip(parsedPasswordInputs)

            // Only the first pair is emitted, so when several logins exist, the earliest one is
            // saved with the earliest password.
            parsedCredentials.firstOrNull()?.let { pair ->
                scope.launch {
                    _authSaveFlow.emit(
                        id to JsAuthFormEntity(
                            host,
                            pair.first,
                            pair.second
                        )
                    )
                }
            }

            timber.v("""
                submit($host) -- parsed data:
                    logins=${parsedLoginInputs.size}\n" +
                    passwords=${parsedPasswordInputs.size}
                    credentials=${parsedCredentials.size}
            """.trimIndent())
        }

        @JavascriptInterface
        fun onCredentialsFieldsFound(
            isFieldsFound: Boolean,
            host: String,
            loginFieldId: String?,
            passwordFieldId: String?,
            loginText: String?,
            passwordText: String?,
            dismissed: Boolean,
        ) {
            // Both "no fields found" and "found but no ids" emit a form with null login and
            // password, and dismissed is passed through unchanged.
            if(isFieldsFound){
                if(loginFieldId == null && passwordFieldId == null){
                    scope.launch {
                        _authSuggestFlow.emit(Triple(id, JsAuthFormEntity(
                            host = host,
                            login = null,
                            password = null,
                        ), dismissed))
                    }
                }else {
                    // Each field is filled only when its selector id is non-null, so a page with
                    // just a password field yields a null login.
                    val parsedForm = JsAuthFormEntity(
                        host = host,
                        login = null,
                        password = null,
                    )
                    loginFieldId?.let { selector ->
                        parsedForm.login = JsInputFieldEntity(
                            selector, loginText
                        )
                    }
                    passwordFieldId?.let { selector ->
                        parsedForm.password = JsInputFieldEntity(
                            selector, passwordText
                        )
                    }
                    scope.launch {
                        _authSuggestFlow.emit(
                            Triple(id, parsedForm, dismissed)
                        )
                    }
                    timber.d("authFormFound($host) -- login field: $loginFieldId, password field: $passwordFieldId")
                }
            }else {
                scope.launch {
                    _authSuggestFlow.emit(Triple(id, JsAuthFormEntity(
                        host = host,
                        login = null,
                        password = null,
                    ), dismissed))
                }
            }
        }
        /**
         * Blob results bypass scope and the flows: the callback runs on the thread the JavaScript
         * interface call arrives on.
         */
        @JavascriptInterface
        fun onBlobDownloadSuccess(blobUrl: String, dataUrl: String, mimeType: String) {
            timber.v("onBlobDownloadSuccess() -- url: $blobUrl" )
            onBlobDownloadResult(
                BlobDownloadResult.Success(blobUrl, dataUrl, mimeType)
            )
        }

        @JavascriptInterface
        fun onBlobDownloadError(blobUrl: String, error: String) {
            timber.e("onBlobDownloadError() -- url: $blobUrl, error: $error")
            onBlobDownloadResult(
                BlobDownloadResult.Error(blobUrl, error)
            )
        }

        /**
         * Only logs the host and emits no event.
         */
        @JavascriptInterface
        fun onGoogleSignInButtonClicked(host: String) {
            timber.d("WebAuthGoogle Google Sign-In clicked on $host")
        }

        /**
         * Lets page scripts write free text to the log at verbose level under this bridge's tag.
         */
        @JavascriptInterface
        fun tag(content: String) {
            timber.v("tag: $content")
        }


    }
}
