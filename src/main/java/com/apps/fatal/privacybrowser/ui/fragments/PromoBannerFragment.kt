/*
 * Shows a promo offer that asks the user to make the app their default browser, drawn in one of
 * three layout variants. newInstance stores the variant and two analytics sources as arguments.
 * onCreate reads them back, gives the variant to an activity-scoped view model and renders each UI
 * state it emits; if any argument is missing, the screen closes at once. The make-default button
 * opens the browser chooser, and each onResume checks whether the app has become the default so it
 * can report acceptance and close with true. close hands the result to a HostActivity, or falls
 * back to the default back handling.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.apps.fatal.common_domain.StyledTextUtil
import com.apps.fatal.common_domain.analytics.AnalyticsEvent
import com.apps.fatal.common_domain.color
import com.apps.fatal.common_domain.dimen
import com.apps.fatal.common_domain.error_reporting.ErrorReport
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.mvvm.BaseFragment
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.common_ui.putEnum
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler
import com.apps.fatal.common_ui.view.helpers.setThrottledOnClickListener
import com.apps.fatal.common_ui.view.text.style.roundedBackground
import com.apps.fatal.common_ui.visible
import com.apps.fatal.privacybrowser.App
import com.apps.fatal.privacybrowser.MainActivity
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.FEvent
import com.apps.fatal.privacybrowser.common.FirebaseEvents
import com.apps.fatal.privacybrowser.common.PromoBannerVariant
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.common.helper.DefaultBrowserChooserHelper
import com.apps.fatal.privacybrowser.databinding.PromoBannerLayoutBinding
import com.apps.fatal.privacybrowser.ui.viewmodels.PromoBannerUiState
import com.apps.fatal.privacybrowser.ui.viewmodels.PromoBannerViewModel
import com.google.android.material.card.MaterialCardView
import java.text.NumberFormat
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

class PromoBannerFragment : BaseFragment<PromoBannerViewModel, PromoBannerLayoutBinding>() {
    /**
     * Created lazily on the first button click, bound to this fragment.
     */
    private val defaultBrowserChooser by lazy { DefaultBrowserChooserHelper(this) }
    private val contentContainer: ConstraintLayout get() = binding.contentContainer

    /**
     * Sent with the accepted and declined events and passed to the chooser; it is set in onCreate
     * only when all three arguments are present.
     */
    private lateinit var source: AnalyticsEvent.Source
    /**
     * Not used for events here; it is only handed back to the host in close().
     */
    private lateinit var showSource: AnalyticsEvent.Source

    /**
     * Insets are applied per container in onBaseCreateView instead of to the whole view.
     */
    override val applyWindowInsets get() = WindowInsetsHandler.ApplyWindowInsets.NEVER

    /**
     * Taken from the activity's ViewModelStore, so the instance outlives this fragment and is
     * shared with other requesters of the same class in that activity.
     */
    override fun provideViewModel() =
        ViewModelProvider(requireActivity(), viewModelFactory)[PromoBannerViewModel::class.java]

    @Inject
    lateinit var viewModelFactory: BaseViewModelFactory

    init {
        // Injected in init so viewModelFactory is set before provideViewModel can run.
        appInjector.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each argument is an enum name parsed with valueOf, which throws on an unknown name; a
        // missing argument logs which one was absent and falls through to close(false).
        arguments?.getString(ARG_VARIANT)?.let { PromoBannerVariant.valueOf(it) }?.let { variant ->
            arguments?.getString(ARG_SOURCE_VALUE)?.let { AnalyticsEvent.Source.valueOf(it) }
                ?.let { source ->
                    arguments?.getString(ARG_SHOW_SOURCE_VALUE)
                        ?.let { AnalyticsEvent.Source.valueOf(it) }?.let { showSource ->
                            this.source = source
                            this.showSource = showSource
                            repeatOnStarted {
                                // The variant is set before collecting so the emitted state
                                // matches this banner.
                                viewModel.setCurrentVariant(variant)
                                // collectLatest drops the rendering of an older state when a newer
                                // one arrives.
                                viewModel.uiState.collectLatest { state ->
                                    when (state) {
                                        is PromoBannerUiState.Variant1 -> {
                                            binding.initViewVar1(state)
                                        }

                                        is PromoBannerUiState.Variant2 -> {
                                            binding.initViewVar2(state)
                                        }

                                        is PromoBannerUiState.Variant3 -> {
                                            binding.initViewVar3(state)
                                        }

                                        is PromoBannerUiState.Initial -> Unit
                                    }
                                }
                            }
                            // Skips the close(false) below on the success path.
                            return
                        } ?: Timber.e(ErrorReport("PromoBannerFragment: showSource is null"))
                } ?: Timber.e(ErrorReport("PromoBannerFragment: source is null"))
        } ?: Timber.e(ErrorReport("PromoBannerFragment: currentVariant is null"))

        close(false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the chooser is detected here; with no context
        // the check is skipped.
        if (App.isAppDefault(context ?: return)) {
            // A null variant only skips the event; the banner still closes.
            viewModel.getCurrentVariant()?.let {
                FirebaseEvents.send(FEvent.PromoOfferAccepted(source, it))
            }
            // Premium status is granted only when the host is MainActivity.
            if (activity is MainActivity) {
                App.setPremiumStatus(true)
            }
            // Posted so the close happens after onResume has returned, not in the middle of the
            // lifecycle callback.
            view?.post { close(true) }
        }
    }

    override fun onBaseCreateView(view: View): View {
        WindowInsetsHandler.applyInsetsOnly(contentContainer, top = true)
        // Only panel 1 gets bottom padding from the insets; panel 2 is handled below through its
        // spacer.
        listOf(binding.bottomPanelContainer1).forEach { bottomPanelContainer ->
            WindowInsetsHandler.applyInsetsOnly(bottomPanelContainer, bottom = true)
        }

        // The bottom inset is applied as the height of the paired space view, not as padding on
        // the panel.
        listOf(binding.bottomPanelContainer2 to binding.bottomSpace2).forEach { (bottomPanel, bubble) ->
            WindowInsetsHandler.applyBottomInsetsToSpaceHeight(bottomPanel, bubble)
        }
        return super.onBaseCreateView(view)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeBtn.setThrottledOnClickListener {
            viewModel.getCurrentVariant()?.let {
                FirebaseEvents.send(FEvent.PromoOfferDeclined(source, it))
            }
            close(false)
        }
    }

    /**
     * INFLATE makes the delegate inflate the layout itself rather than bind an existing view.
     */
    override val binding: PromoBannerLayoutBinding by viewBinding(CreateMethod.INFLATE)

    /**
     * Variant 1 is the only one that uses the panel-1 views and the joined-today line.
     */
    private fun PromoBannerLayoutBinding.initViewVar1(state: PromoBannerUiState.Variant1) {
        updateVisibility(state.variant)
        titleView1.text = getHighlightedTitle()
        descView1.text = getString(R.string.promo_offer_desc, getString(R.string.app_name))

        setupTimer(timerView1)
        underButtonTextView1.text = getUsersJoinedTodayString(state.usersJoinedToday)
        makeDefaultBtnPrimaryTextView1.text = getMakeDefaultButtonLabel()
        setupMakeDefaultButton(makeDefaultBtn1)
    }

    /**
     * Variants 2 and 3 fill the same bottom panel and differ only in which views updateVisibility
     * shows.
     */
    private fun PromoBannerLayoutBinding.initViewVar2(state: PromoBannerUiState.Variant2) {
        updateVisibility(state.variant)
        setupBottomPanel2(this)
    }

    private fun PromoBannerLayoutBinding.initViewVar3(state: PromoBannerUiState.Variant3) {
        updateVisibility(state.variant)
        setupBottomPanel2(this)
    }

    private fun setupBottomPanel2(binding: PromoBannerLayoutBinding) {
        binding.apply {
            titleView2.text = getHighlightedTitle()
            setupTimer(timerView2)
            makeDefaultBtnPrimaryTextView2.text = getMakeDefaultButtonLabel()
            setupMakeDefaultButton(makeDefaultBtn2)
        }
    }

    /**
     * bottomCard2 is listed under both variant 2 and variant 3, so a shared view can appear under
     * several keys.
     */
    private fun getVisibilityByVariants(): Map<PromoBannerVariant, List<View>> = mapOf(
        PromoBannerVariant.VAR_1_LIMITED_OFFER_BADGE to listOf(
            binding.limitedOfferImage1,
            binding.bottomCard1,
        ),
        PromoBannerVariant.VAR_2_RED_FRAME to listOf(
            binding.bottomCard2,
        ),
        PromoBannerVariant.VAR_3_GIFT_BADGE to listOf(
            binding.giftBadgeImage3,
            binding.bottomCard2,
        ),
    )

    /**
     * Hides every view of the other variants unless the current variant also lists it, then shows
     * the current list. For VAR_3, limitedOfferImage1 and bottomCard1 are hidden, bottomCard2
     * stays visible despite being under VAR_2, and giftBadgeImage3 plus bottomCard2 are shown. A
     * variant missing from the map gets an empty list, so every mapped view is hidden.
     */
    private fun updateVisibility(variant: PromoBannerVariant) {
        fun List<View>.setVisibility(visible: Boolean) = forEach {
            if (visible) it.visible() else it.gone()
        }

        val visibilityByVariants = getVisibilityByVariants()
        visibilityByVariants[variant].orEmpty().also { visibleViews ->
            visibilityByVariants.filterKeys { it != variant }.forEach { (_, views) ->
                views.filter { it !in visibleViews }.setVisibility(visible = false)
            }
        }.setVisibility(visible = true)
    }

    /**
     * Both inserted phrases are uppercased and given a rounded background in the primary_light
     * colour before being placed into the title format.
     */
    private fun getHighlightedTitle(): CharSequence {
        val highlightColor = color(com.apps.fatal.common_ui.R.color.primary_light)
        val radius = dimen(com.apps.fatal.common_ui.R.dimen.corner_radius_small)

        fun String.highlight(): SpannableString = StyledTextUtil.roundedBackground(
            text = this.uppercase(),
            color = highlightColor,
            cornerRadius = radius,
        )

        return StyledTextUtil.getStyledString(
            R.string.promo_offer_title,
            *arrayOf(
                getString(R.string.free_vpn).highlight(),
                getString(R.string.forever_excl).highlight(),
            ),
        )
    }

    private fun getMakeDefaultButtonLabel(): String = getString(R.string.promo_offer_btn, getString(R.string.app_name))

    /**
     * Formatted with grouping for the default locale, so 12345 becomes "12,345" in US English.
     */
    private fun getUsersJoinedTodayString(n: Int): String =
        getString(R.string.promo_offer_today_users, NumberFormat.getNumberInstance(Locale.getDefault()).format(n))

    /**
     * Throttled so rapid taps do not open the chooser several times.
     */
    private fun setupMakeDefaultButton(button: MaterialCardView) = button.setThrottledOnClickListener {
        Timber.d("setupMakeDefaultButton() -- clicked")
        defaultBrowserChooser.show(source)
    }

    /**
     * Each call starts its own collection, so variant 1 and variants 2 and 3 each drive only their
     * own timer view.
     */
    private fun setupTimer(timerView: TextView) = repeatOnStarted {
        viewModel.timerState.collect { timerState ->
            val sec = timerState.remainingSec
            if (sec != null) {
                // Hours are not wrapped at 24. For example, 3725 gives 1, 2 and 5, shown as
                // "01:02:05", and 90000 shows "25:00:00"; a null value clears the text.
                val hours = sec / 3600
                val minutes = sec / 60 % 60
                val seconds = sec % 60
                timerView.text = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
            } else {
                timerView.text = ""
            }
        }
    }

    /**
     * result is true only when the app became the default browser, as passed from onResume.
     */
    private fun close(result: Boolean) {
        (activity as? HostActivity)?.let { host ->
            host.finishPromoOffer(result, showSource)
        } ?: run {
            Timber.e(ErrorReport("PromoBannerFragment: close() called from non-HostActivity"))
            defaultBackHandler()
        }
    }

    /**
     * Implement in host Activity to consume the result of the promo offer
     * @param accepted true if the offer was accepted (the app became the default browser), false otherwise
     * @param showSource determines the source from which the promo offer was shown
     */
    interface HostActivity {
        fun finishPromoOffer(accepted: Boolean, showSource: AnalyticsEvent.Source)
    }

    companion object {
        /**
         * Argument keys written by newInstance and read back in onCreate with getString and
         * valueOf.
         */
        private const val ARG_VARIANT = "variant"
        private const val ARG_SOURCE_VALUE = "source_value"
        private const val ARG_SHOW_SOURCE_VALUE = "show_source_value"

        /**
         * Show banner from onboarding
         */
        fun forOnboarding(variant: PromoBannerVariant) = newInstance(
            variant = variant,
            source = AnalyticsEvent.Source.ONBOARDING_PROMO_OFFER,
            showSource = AnalyticsEvent.Source.ONBOARDING,
        )

        /**
         * Show banner on VPN connect
         */
        fun forVpnConnect(
            variant: PromoBannerVariant,
            showSource: AnalyticsEvent.Source,
        ) = newInstance(
            variant = variant,
            source = AnalyticsEvent.Source.VPN_CONNECT_PROMO_OFFER,
            showSource = showSource,
        )

        /**
         * Private, so callers must go through forOnboarding or forVpnConnect, which fix the source
         * for each entry point.
         */
        private fun newInstance(
            variant: PromoBannerVariant,
            source: AnalyticsEvent.Source,
            showSource: AnalyticsEvent.Source,
        ) = PromoBannerFragment().apply {
            Timber.v("newInstance($variant, $source, $showSource)")
            arguments = Bundle().apply {
                putEnum(ARG_VARIANT, variant)
                putEnum(ARG_SOURCE_VALUE, source)
                putEnum(ARG_SHOW_SOURCE_VALUE, showSource)
            }
        }
    }
}
