/*
 * Singleton factory that inflates the tab section title holder inside a title adapter's parent
 * view.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import android.view.ViewGroup

import com.apps.fatal.common_ui.recycler.TitleAdapter
import com.apps.fatal.privacybrowser.ui.holders.TabsTitleHolder

object TabsTitleFactory : (ViewGroup) -> TitleAdapter.ViewHolder {

    override fun invoke(parent: ViewGroup) = TabsTitleHolder.inflate(parent)

}
