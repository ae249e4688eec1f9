/*
 * A recycler entry that wraps a shared ExoPlayer and inflates an OnboardingVideoHolder for it.
 */
package com.apps.fatal.privacybrowser.onboarding

import android.view.ViewGroup
import androidx.media3.exoplayer.ExoPlayer
import com.apps.fatal.common_ui.recycler.Entry

class OnboardingVideoItem(
	val player: ExoPlayer
) : Entry<OnboardingVideoHolder>() {

	override fun createViewHolder(parent: ViewGroup): OnboardingVideoHolder {
		return OnboardingVideoHolder.inflate(parent)
	}

	override val diffUtilCallback: DiffUtilCallback get() {
		return object : DiffUtilCallback() {
			override fun isSameItem(other: Entry<*>): Boolean {
				return try {
					// Identity comparison: two entries count as the same item only when they wrap
					// the very same player instance.
					other is OnboardingVideoItem && player === other.player
				} catch (e: Exception) {
					false
				}
			}
		}
	}
}
