/*
 * Inserts the entity's login and password into the current tab's browser view, doing nothing when
 * no current browser view exists.
 */
package com.apps.fatal.privacybrowser

import com.apps.fatal.common_domain.entities.JsAuthFormEntity

class AuthFormFiller(private val activity: MainActivity) : (JsAuthFormEntity) -> Unit {

    override fun invoke(it: JsAuthFormEntity) {
        activity.openedTabsManager.getCurrentTabBrowserView()?.insertAuthFields(it.login, it.password)
    }
}
