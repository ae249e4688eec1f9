/*
 * App-wide helpers: a current-time getter, the cast injector, and dark-mode switching allowed only
 * by premium status, read either suspending or blocking.
 */
package com.apps.fatal.privacybrowser.common

import androidx.appcompat.app.AppCompatDelegate
import com.apps.fatal.common_domain.BaseApplication
import com.apps.fatal.common_domain.PREMIUM_STATUS
import com.apps.fatal.privacybrowser.di.AppComponent
import java.util.Date

/**
 * Computed again on each read, giving epoch milliseconds.
 */
val TIME_NOW: Long get() = Date().time

val appInjector get() = BaseApplication.appComponent as AppComponent

fun enableDarkMode(state: Boolean = true) {
    if (state) {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
    } else {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }
}

/**
 * A null premium value counts as not premium, so dark mode is refused.
 */
suspend fun isAllowDarkMode() = isAllowDarkMode(PREMIUM_STATUS.getValue() == true)

fun isAllowDarkModeBlocking() = isAllowDarkMode(PREMIUM_STATUS.getValueBlocking() == true)

/**
 * Result always equals isPremium.
 */
fun isAllowDarkMode(isPremium: Boolean): Boolean {
    return if (isPremium) {
        isPremium
    } else {
        false
    }
}
