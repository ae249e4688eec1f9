/*
 * Shows one onboarding page by attaching the item's player, which the fragment owns, to the page's
 * PlayerView; inflate creates the holder without attaching it to the parent.
 */
package com.apps.fatal.privacybrowser.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.media3.ui.PlayerView
import com.apps.fatal.common_ui.recycler.BaseViewHolder
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.common_ui.visible
import com.apps.fatal.privacybrowser.R

class OnboardingVideoHolder(parent: View) : BaseViewHolder(parent) {

	private val videoView: PlayerView = itemView.findViewById(R.id.video)
	private val container: FrameLayout = itemView.findViewById(R.id.container)

	override fun bind(entry: Entry<*>) {
		// Entries of any other type are ignored and leave the view as it was.
		if (entry !is OnboardingVideoItem) return

		// Rendering of this player moves to this view; its lifecycle stays with the fragment.
		videoView.player = entry.player

		videoView.visible()
	}

	companion object {
		fun inflate(parent: ViewGroup) = OnboardingVideoHolder(
			LayoutInflater.from(parent.context).inflate(R.layout.onboarding_video_item, parent, false)
		)
	}
}
