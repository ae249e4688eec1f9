/*
 * Toggles the advanced card of the SSL error layout and relabels its button to match.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import androidx.core.view.isVisible
import com.apps.fatal.common_domain.string
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.visible
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.databinding.TabSsllErrorBinding

internal object SslAdvancedStateSetup : (TabSsllErrorBinding) -> Unit by {
    /**
     * A visible card is hidden and the button offers to show it; a hidden card is shown and the
     * button offers to hide it.
     */
    it.advancedBtn.text = if (it.advancedCard.isVisible) {
        it.advancedCard.gone()
        string(R.string.show_advanced)
    } else {
        it.advancedCard.visible()
        string(R.string.hide_advanced)
    }
}
