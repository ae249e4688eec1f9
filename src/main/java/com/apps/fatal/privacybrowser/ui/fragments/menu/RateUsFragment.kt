/*
 * Shows a five-star rating screen that shares the activity-scoped SettingsViewModel and keeps the
 * chosen star count across recreation through the saved instance state. The window insets are
 * applied when the view is created, and the click handlers are wired afterwards in onViewCreated.
 * A tap on a new star repaints the stars, records the rating and logs an analytics event. Five
 * stars then open the store review dialog, and any lower rating shows the blocking view and
 * navigates back after a short delay.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Space
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.apps.fatal.common_domain.drawable
import com.apps.fatal.common_ui.mvvm.BaseFragment
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler
import com.apps.fatal.common_ui.view.helpers.setThrottledOnClickListener
import com.apps.fatal.common_ui.visible
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.FEvent
import com.apps.fatal.privacybrowser.common.FirebaseEvents
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.common.getMainActivity
import com.apps.fatal.privacybrowser.databinding.RateUsLayoutBinding
import com.apps.fatal.privacybrowser.ui.viewmodels.SettingsViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RateUsFragment : BaseFragment<SettingsViewModel, RateUsLayoutBinding>() {

    companion object {
        private const val DELAY_BEFORE_LEAVE_MS = 300L
        private const val STATE_CURRENT_RATING = "currentRating"
    }

    @Inject
    lateinit var viewModelFactory: BaseViewModelFactory

    override val binding: RateUsLayoutBinding by viewBinding(CreateMethod.INFLATE)
    private val root: NestedScrollView
        get() = binding.root
    override val applyWindowInsets: WindowInsetsHandler.ApplyWindowInsets
        get() = WindowInsetsHandler.ApplyWindowInsets.NEVER

    private val container: ConstraintLayout get() = binding.container
    private val bottomSpace: Space get() = binding.bottomSpace
    private val blockingView: View get() = binding.blockingView
    private val starViews: List<AppCompatImageView>
        get() = with(binding) {
            listOf(rateStar1, rateStar2, rateStar3, rateStar4, rateStar5)
        }
    private val closeBtn: AppCompatImageButton get() = binding.closeBtn

    /**
     * Number of filled stars, from 0 to 5. The value 0 means nothing is chosen yet and is the
     * default when no state was saved.
     */
    private var currentRating: Int = 0

    init {
        // Fills viewModelFactory during construction, which provideViewModel depends on.
        appInjector.inject(this)
    }

    override fun provideViewModel(): SettingsViewModel {
        // The provider is scoped to the activity, so this screen gets the same SettingsViewModel
        // instance as other fragments of that activity that request it this way.
        return ViewModelProvider(requireActivity(), viewModelFactory)[SettingsViewModel::class.java]
    }

    override fun onBaseCreateView(view: View): View {
        WindowInsetsHandler.applyInsets(root, bottom = false)
        // The root call above leaves out the bottom edge, so the bottom inset is applied as the
        // height of bottomSpace inside the container.
        WindowInsetsHandler.applyBottomInsetsToSpaceHeight(container, bottomSpace)
        return super.onBaseCreateView(view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no saved state the rating is 0, so all stars start empty.
        currentRating = savedInstanceState?.getInt(STATE_CURRENT_RATING) ?: 0

        setUpScreen()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_CURRENT_RATING, currentRating)
    }

    private fun setUpScreen() {
        closeBtn.setThrottledOnClickListener {
            defaultBackHandler()
        }
        starViews.forEachIndexed { index, imageView ->
            val starRating = index + 1
            imageView.setThrottledOnClickListener {
                // A second tap on the already selected star does nothing, so it will not log
                // again, reopen the review dialog or schedule another back navigation.
                if (currentRating == starRating) {
                    return@setThrottledOnClickListener
                }
                updateRating(starRating)
                currentRating = starRating
                FirebaseEvents.send(FEvent.ReviewStarsClicked(starRating))

                // Top rating opens the store review dialog, lower ones leave the screen after a short pause
                if (starRating > 4) {
                    getMainActivity().openGoogleRateDialog()
                } else {
                    // Shown for the pause before leaving and not hidden again in this code.
                    blockingView.visible()

                    // Runs in the fragment's lifecycleScope, so the delayed back navigation is
                    // cancelled if the fragment is destroyed before DELAY_BEFORE_LEAVE_MS passes.
                    lifecycleScope.launch {
                        delay(DELAY_BEFORE_LEAVE_MS)
                        withContext(Dispatchers.Main) {
                            getMainActivity().onBackPressed()
                        }
                    }
                }
            }
        }
        // Paints the restored rating, so a recreated screen shows the saved selection before any
        // tap.
        updateRating(currentRating)
    }

    private fun updateRating(rating: Int) {
        // take and takeLast split the five stars between them. For rating 3, the first three get
        // ic_star_fill and the last two get ic_star. Rating 0 empties all stars, and rating 5
        // fills all of them.
        starViews.take(rating).paint()
        starViews.takeLast(5 - rating).notPaint()
    }

    private fun List<ImageView>.paint() {
        forEach {
            it.setImageDrawable(drawable(R.drawable.ic_star_fill))
        }
    }

    private fun List<ImageView>.notPaint() {
        forEach {
            it.setImageDrawable(drawable(R.drawable.ic_star))
        }
    }

}
