/*
 * Runs a three-page video onboarding. It builds one looping player per raw video and wraps each in
 * an item shown by a horizontally scrolling recycler. It keeps the tab strip, title and buttons in
 * step with the recycler's current position. The next button scrolls one page; on the last page it
 * instead clears the first-launch flag and opens the default-browser chooser, and the skip button
 * appears. Each resume checks the flag, and once it is false the bottom card is hidden and the
 * hosting OnboardingActivity is told to finish.
 */
package com.apps.fatal.privacybrowser.onboarding

import android.animation.LayoutTransition
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.RawRes
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.apps.fatal.common_domain.BaseApplication
import com.apps.fatal.common_domain.IS_FIRST_TIME_LAUNCH
import com.apps.fatal.common_domain.analytics.AnalyticsEvent
import com.apps.fatal.common_domain.postDelayed
import com.apps.fatal.common_domain.string
import com.apps.fatal.common_ui.doOnApplyWindowInsets
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.mvvm.BaseFragment
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.common_ui.recycler.CommonRecyclerAdapter
import com.apps.fatal.common_ui.updateContentPadding
import com.apps.fatal.common_ui.updateMargins
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler
import com.apps.fatal.common_ui.view.helpers.setThrottledOnClickListener
import com.apps.fatal.common_ui.visible
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.FEvent
import com.apps.fatal.privacybrowser.common.FirebaseEvents
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.common.goneAnimated
import com.apps.fatal.privacybrowser.common.helper.DefaultBrowserChooserHelper
import com.apps.fatal.privacybrowser.databinding.OnboardingLayoutBinding
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import com.apps.fatal.common_domain.valueBlocking

class OnboardingFragment : BaseFragment<OnboardingViewModel, OnboardingLayoutBinding>() {

	override val binding: OnboardingLayoutBinding by viewBinding(CreateMethod.INFLATE)

	@Inject
	lateinit var viewModelFactory: BaseViewModelFactory

	/**
	 * Lazy, so the helper is created only on its first show.
	 */
	private val defaultBrowserChooser by lazy {
		DefaultBrowserChooserHelper(this)
	}

	/**
	 * Injection must run here, before viewModelFactory is read; the ViewModel is scoped to the
	 * activity rather than to this fragment.
	 */
	override fun provideViewModel(): OnboardingViewModel {
		appInjector.inject(this)
		return ViewModelProvider(requireActivity(), viewModelFactory)[OnboardingViewModel::class.java]
	}

	override fun onResume() {
		super.onResume()

		// Compares strictly with false, so a null value does not finish onboarding; after the
		// last-page button clears the flag, the next resume finishes with a 500 ms delay.
		if (IS_FIRST_TIME_LAUNCH.valueBlocking == false) {
			finishOnboarding(500)
		}
	}

	private fun showDefaultChooser(source: AnalyticsEvent.Source) =
		defaultBrowserChooser.show(source)

	override fun onBaseCreateView(view: View): View {
		binding.recycler.adapter = adapterV
		binding.nextBtn.text = string(R.string.next)

		// Keeps the recycler from advancing on its own, so pages change by swipe or the next
		// button.
		binding.recycler.autoScrollPause = true

		binding.nextBtn.setThrottledOnClickListener {
			// Scrolling by the recycler's own width moves exactly one page when each page fills
			// that width.
			binding.recycler.smoothScrollBy(binding.recycler.width, 0)
		}

		// Animates size changes inside the bottom card, such as the longer button text.
		binding.bottomCard.layoutTransition = LayoutTransition().apply {
			enableTransitionType(LayoutTransition.CHANGING)
		}

		// Stays hidden until the last page is reached; see the position listener.
		binding.skipBtn.gone()

		binding.skipBtn.setThrottledOnClickListener {
			finishOnboarding()
		}

		return super.onBaseCreateView(view)
	}

	/**
	 * Created with the fragment instance, so it already exists when onBaseCreateView attaches it.
	 */
	private val adapterV = CommonRecyclerAdapter.Simple(false)

	companion object {
		// Builds a player for a raw resource that loops its single item and starts playing as soon
		// as it is prepared; the caller owns it and must release it. Extension renderers are
		// preferred, and the default decoder list is filtered before use.
		private fun Fragment.buildPlayer(@RawRes id: Int): ExoPlayer {
			val renderersFactory = DefaultRenderersFactory(requireContext())
				.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
			renderersFactory.setMediaCodecSelector { mimeType, requiresSecureDecoder, requiresTunnelingDecoder ->
				MediaCodecSelector.DEFAULT.getDecoderInfos(
					mimeType,
					requiresSecureDecoder,
					requiresTunnelingDecoder
				).filterNot { it.name.startsWith("OMX.qcom") } // skip Qualcomm OMX decoders
			}

			// Addresses the raw resource by package name and numeric id.
			val uri = Uri.parse("android.resource://${BaseApplication.appContext.packageName}/$id")
			val player = ExoPlayer.Builder(requireContext())
				.setRenderersFactory(renderersFactory)
				.build()
			player.setMediaItem(MediaItem.fromUri(uri))
			player.repeatMode = Player.REPEAT_MODE_ONE
			player.playWhenReady = true

			player.prepare()
			return player
		}
	}

	/**
	 * Insets are applied by hand in onViewCreated instead of by the base class.
	 */
	override val applyWindowInsets: WindowInsetsHandler.ApplyWindowInsets get() = WindowInsetsHandler.ApplyWindowInsets.NEVER

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		adapterV.submitClear()

		// Moves the top system-bar inset into the tab strip's margin and the bottom inset into the
		// card's padding; the insets are returned unconsumed.
		binding.container.doOnApplyWindowInsets { _, insets ->
			val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
			binding.spanPositionTab.updateMargins(top = systemBarsInsets.top)
			binding.bottomCard.updateContentPadding(bottom = systemBarsInsets.bottom)
			insets
		}

		binding.recycler.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
			override fun onPreDraw(): Boolean {
				binding.recycler.viewTreeObserver.removeOnPreDrawListener(this)
				run {
					val comRecyclerAdapter = binding.recycler.adapter!!
					for (i in 0..<comRecyclerAdapter.itemCount) {
						val vd = binding.recycler.findViewHolderForAdapterPosition(i) ?: continue
						val viewH = vd.itemView
					}
				}
				return true
			}
		})
		// Caches three off-screen holders, one per page, and limits the pool for view type 0 to
		// zero, so holders stay bound to their players instead of being recycled.
		binding.recycler.setItemViewCacheSize(3)
		binding.recycler.recycledViewPool.setMaxRecycledViews(0, 0)
		binding.recycler.setHasFixedSize(true)

		// All three players are built and prepared at once, so every page's video is ready before
		// it is scrolled to.
		val players = listOf(
			buildPlayer(R.raw.key),
			buildPlayer(R.raw.matrix),
			buildPlayer(R.raw.space),
		)
		val posts = players.map { OnboardingVideoItem(it) }

		// Releases the players with the view that created them; a recreated view builds new ones.
		viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
			override fun onDestroy(owner: LifecycleOwner) {
				players.forEach { it.release() }
			}
		})

		// One tab per page, with only the first selected on creation.
		posts.forEachIndexed { index, _ ->
			binding.spanPositionTab.addTab(
				binding.spanPositionTab.newTab(),
				index == 0
			)
		}

		adapterV.submitList(posts)

		// Indexes outside 0..2 keep the previous title. When the last index is reached, the next
		// button's listener is replaced, and it is not set back for earlier indexes.
		binding.recycler.setOnPositionChangedListener { index ->
			when (index) {
				0 -> {
					binding.title.text = string(R.string.onboarding_sub_1)
				}

				1 -> {
					binding.title.text = string(R.string.onboarding_sub_2)
				}

				2 -> {
					binding.title.text = string(R.string.onboarding_title_3)
				}
			}

			FirebaseEvents.send(FEvent.OnboardingStepStarted(index))

			if (index == posts.lastIndex) {

				binding.nextBtn.text = string(R.string.onboarding_button)
				binding.nextBtn.setThrottledOnClickListener {
					// The flag is cleared before the chooser opens, so the resume after the
					// chooser finishes onboarding.
					IS_FIRST_TIME_LAUNCH.edit(false)
					showDefaultChooser(AnalyticsEvent.Source.ONBOARDING)
				}

				binding.skipBtn.visible()
			}

			binding.spanPositionTab.selectTab(binding.spanPositionTab.getTabAt(index))
		}

		binding.recycler.recycledViewPool.clear()
	}

	/**
	 * Waits at least 100 ms so the card's 100 ms hide finishes first: the default 0 gives 100 ms,
	 * and onResume's 500 gives 500 ms. The host must be an OnboardingActivity.
	 */
	private fun finishOnboarding(delayMs: Long = 0L) {
		binding.bottomCard.goneAnimated(dur = 100)

		lifecycleScope.postDelayed(
			delay = maxOf(100L, delayMs),
			dispatcher = Dispatchers.Main,
		) {
			(requireActivity() as OnboardingActivity).finishOnboarding()
		}
	}
}
