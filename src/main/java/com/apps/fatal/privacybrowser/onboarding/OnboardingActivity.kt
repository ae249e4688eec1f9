/*
 * Runs the first-launch flow. On a fresh create it shows a promo banner if RemoteConfig supplies a
 * variant; otherwise it goes straight to onboarding. The banner reports back through
 * finishPromoOffer: accepting opens the main screen, and declining continues to onboarding.
 * Onboarding is skipped entirely when RemoteConfig disables it, and finishOnboarding ends it.
 * Every path ends in startMainActivity, which clears the first-launch flag, opens MainActivity and
 * finishes this activity.
 */
package com.apps.fatal.privacybrowser.onboarding

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment

import com.apps.fatal.app_domain.repositories.TabsRepository
import com.apps.fatal.common_domain.IS_FIRST_TIME_LAUNCH
import com.apps.fatal.common_domain.analytics.AnalyticsEvent
import com.apps.fatal.common_domain.resActivity
import com.apps.fatal.privacybrowser.MainActivity
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.FEvent
import com.apps.fatal.privacybrowser.common.FirebaseEvents
import com.apps.fatal.privacybrowser.common.PromoBannerVariant
import com.apps.fatal.privacybrowser.common.RemoteConfig
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.ui.fragments.PromoBannerFragment

import javax.inject.Inject

import timber.log.Timber

class OnboardingActivity  : AppCompatActivity(), PromoBannerFragment.HostActivity {

    @Inject
    lateinit var tabsRepository: TabsRepository

    init {
        // Injection runs at construction, so the field is set before any lifecycle callback.
        appInjector.inject(this)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Lets content draw behind transparent system bars; isStatusBarContrastEnforced only
        // exists from API 29 (Q), hence the version check.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.navigationBarColor = Color.TRANSPARENT
        window.statusBarColor = Color.TRANSPARENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isStatusBarContrastEnforced = true
        }

        super.onCreate(savedInstanceState)
        resActivity = this

        setContentView(R.layout.activity_onboarding)

        // Only on the first creation: after recreation the FragmentManager restores whichever
        // fragment was shown, and adding another would duplicate it.
        if (savedInstanceState == null) {
            RemoteConfig.promoBannerVariant.also { variant->
                Timber.v("onCreate() -- promoBannerVariant=${variant}")
                if (variant != null) showPromoBanner(variant)
                else nextToOnboarding()
            }
        }
    }

    private fun showPromoBanner(variant: PromoBannerVariant) {
        Timber.d("showPromoBanner()")
        FirebaseEvents.send(
            FEvent.PromoOfferShown(
                source = AnalyticsEvent.Source.ONBOARDING,
                promoOfferVariant = variant
            )
        )
        supportFragmentManager.beginTransaction().run {
            replace(
                R.id.fragmentPopupContainerView,
                PromoBannerFragment.forOnboarding(variant),
                "promo_banner"
            )
            commit()
        }
    }

    private fun nextToOnboarding() {
        Timber.d("nextToOnboarding()")
        if (RemoteConfig.onboardingEnabled) {
            supportFragmentManager.beginTransaction().run {
                // Slide out whatever is still shown in the popup container
                val fragmentsToDetach = supportFragmentManager.fragments
                    .filter {fragment-> fragment.view?.parent.takeIf { it is View }?.let{ (it as View).id == R.id.fragmentPopupContainerView} ?: false }
                    .onEach {fragment ->
                        setCustomAnimations(
                            0, R.anim.slide_out_to_bottom_medium_dur,
                        )
                        // The preceding setCustomAnimations gives this removal an exit animation
                        // and no enter animation.
                        remove(fragment)
                    }

                // Onboarding goes into the main container, so it does not compete with the popup
                // container that is being emptied.
                replace(
                    R.id.fragmentMainContainerView,
                    OnboardingFragment(),
                    "onboarding"
                )
                commit()
            }
        }
        else startMainActivity()
    }

    override fun finishPromoOffer(accepted: Boolean, showSource: AnalyticsEvent.Source) {
        Timber.v("finishPromoOffer(accepted=${accepted})")
        // Accepting the offer skips onboarding; declining, or a missing banner, leads to the same
        // path as a normal start.
        if (accepted) startMainActivity()
        else nextToOnboarding()
    }

    fun finishOnboarding() {
        FirebaseEvents.send(FEvent.OnboardingFinished)
        startMainActivity()
    }

    private fun startMainActivity() {
        Timber.d("startMainActivity()")
        IS_FIRST_TIME_LAUNCH.edit(false)
        startActivity(Intent(this, MainActivity::class.java))
        // From API 34 the per-call overridePendingTransition is replaced by
        // overrideActivityTransition; both apply a fade in and a fade out.
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        else
            overrideActivityTransition(
                OVERRIDE_TRANSITION_OPEN, android.R.anim.fade_in, android.R.anim.fade_out, Color.TRANSPARENT
            )
        // Finishing removes this activity from the back stack, so Back from MainActivity does not
        // return to onboarding.
        finish()
    }

}
