/*
 * Logs the given tab id under the supplied tag, then sends a browser request built from the user's
 * input into the activity's request flow.
 */
package com.apps.fatal.privacybrowser

import com.apps.fatal.common_ui.BrowserActivity
import com.apps.fatal.common_ui.data.UsersRequestInput
import kotlinx.coroutines.CoroutineScope

class MainActivityOpenLinkAction(
        private val logTag: String,
        private val providedTid: String?,
        private val activity: MainActivity,
        private val input: UsersRequestInput,
        private val isRedirect: Boolean,
        private val isAuto: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        MainActivity.getTimber(logTag).v("emit request, providedTid: $providedTid")
        // providedTid may be null and is passed on as it is, together with the redirect and auto
        // flags.
        activity.requestFlow.emit(BrowserActivity.RequestCall(input, providedTid, isRedirect, isAuto))
    }
}
