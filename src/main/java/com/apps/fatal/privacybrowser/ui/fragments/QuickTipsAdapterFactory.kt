/*
 * Factory that builds a new, empty simple recycler adapter on every call, so no instance is
 * shared.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import com.apps.fatal.common_ui.recycler.CommonRecyclerAdapter

internal class QuickTipsAdapterFactory : () -> CommonRecyclerAdapter.Simple {
    override fun invoke(): CommonRecyclerAdapter.Simple {
        return CommonRecyclerAdapter.Simple()
    }
}
