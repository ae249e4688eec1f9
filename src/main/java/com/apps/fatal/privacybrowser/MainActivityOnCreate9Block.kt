/*
 * Keeps dark mode in line with premium status: whenever the stored status changes to one that does
 * not allow dark mode, the saved setting and the live theme are both switched off.
 */
package com.apps.fatal.privacybrowser

import com.apps.fatal.common_domain.DARK_MODE
import com.apps.fatal.common_domain.PREMIUM_STATUS
import com.apps.fatal.privacybrowser.common.enableDarkMode
import com.apps.fatal.privacybrowser.common.isAllowDarkMode
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

class MainActivityOnCreate9Block : suspend () -> Unit {
        override suspend operator fun invoke() {
            // Null statuses are skipped, and collectLatest cancels unfinished handling when a
            // newer status arrives.
            val flow = PREMIUM_STATUS.flow.filterNotNull()
            flow.collectLatest { value ->
                if (!isAllowDarkMode(value)) {
                    DARK_MODE.edit(false)
                    enableDarkMode(false)
                }
            }
        }
    }
