/*
 * Holds the system splash screen while four startup tasks run at the same time: adding preset
 * bookmarks once, activating remote config, loading WebView's user agent and waiting for the ad
 * blocker. When all of them finish, it sets the flag that releases the splash. It then reads the
 * first-launch flag and opens either onboarding or the main screen with a fade. Finally it closes
 * itself.
 */
package com.apps.fatal.privacybrowser

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.webkit.WebSettings
import androidx.annotation.MainThread
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import com.apps.fatal.app_domain.repositories.TabsRepository
import com.apps.fatal.common_domain.ARE_INITIAL_BOOKMARKS_CREATED
import com.apps.fatal.common_domain.IS_FIRST_TIME_LAUNCH
import com.apps.fatal.common_domain.resActivity
import com.apps.fatal.common_ui.AdBlocker
import com.apps.fatal.data.models.presets.PresetBookmark
import com.apps.fatal.privacybrowser.common.RemoteConfig
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.onboarding.OnboardingActivity
import com.apps.fatal.privacybrowser.ui.viewmodels.common.createPresetBookmarks
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import javax.inject.Inject

class SplashScreenActivity : AppCompatActivity() {

    @Inject
    lateinit var tabsRepository: TabsRepository

    // Keeps the splash screen on screen until initialization is done
    private var initializationComplete: Boolean = false

    /**
     * Injection runs at construction, so tabsRepository is set before onCreate starts adding
     * bookmarks.
     */
    init {
        // inject this object to get repositories
        appInjector.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The library re-checks this condition while drawing, so the splash stays until the
        // launched block sets the flag to true.
        installSplashScreen().setKeepOnScreenCondition { !initializationComplete }

        super.onCreate(savedInstanceState)

        resActivity = this

        lifecycleScope.launch {
            Timber.v("Initializing...")
            // awaitAll suspends until all four tasks finish. If any of them throws, it rethrows
            // and the code below never runs, so no screen is opened.
            listOf(
                async { addPresetBookmarksIfNeeded() },
                async { initRemoteConfig() },
                async { initWebKit() },
                async { waitForAdBlock() },
            ).awaitAll()

            withContext(Dispatchers.Main.immediate) {
                // Comparing with true sends both null and false to the main screen.
                val isFirstLaunch = IS_FIRST_TIME_LAUNCH.getValue()
                initializationComplete = true
                Timber.v("Initialization complete")

                if (isFirstLaunch == true) finishSplashScreen(withOnboarding = true)
                else finishSplashScreen()
            }
        }
    }

    @MainThread
    private suspend fun initWebKit(): String = withContext(Dispatchers.Main) {
        Timber.v("initWebKit()")
        // Calling this loads WebView's settings before the browser screen opens; onCreate ignores
        // the returned string.
        WebSettings.getDefaultUserAgent(this@SplashScreenActivity)
    }

    @MainThread
    private suspend fun initRemoteConfig() = withContext(Dispatchers.Main.immediate) {
        Timber.v("initRemoteConfig()")
        // Turns the callback into a suspension. Startup waits until the callback fires, and a
        // second call to resume would throw IllegalStateException.
        suspendCoroutine { continuation ->
            RemoteConfig.activateOnLaunch(this@SplashScreenActivity) {
                continuation.resume(Unit)
            }
        }
    }

    private suspend fun waitForAdBlock() {
        Timber.v("waitForAdBlock()")
        AdBlocker.waitTillReady()
    }

    private suspend fun addPresetBookmarksIfNeeded() {
        Timber.v("addPresetBookmarksIfNeeded()")
        // We don't want to recreate our preset bookmarks (e.g. in case of user deletion)
        // every time application launches, so we create a flag determining
        // if preset bookmarks were created.
        if (ARE_INITIAL_BOOKMARKS_CREATED.getValueOr(false)) return

        // Deleting any bookmark with a preset URL first keeps the new presets from appearing
        // twice.
        PresetBookmark.entries.forEach { bookmark ->
            tabsRepository.deleteBookmarkByUrl(bookmark.url)
        }
        tabsRepository.createPresetBookmarks()

        // The flag is written only after creation returns, so a failure here retries on the next
        // launch.
        ARE_INITIAL_BOOKMARKS_CREATED.edit(true)
    }

    @MainThread
    private fun finishSplashScreen(withOnboarding: Boolean = false) {
        Timber.v("finishSplashScreen(), withOnboarding=$withOnboarding")

        startActivity(
            Intent(
                this,
                if (!withOnboarding) MainActivity::class.java
                else OnboardingActivity::class.java,
            ),
        )

        // API 34 and newer use overrideActivityTransition, where the final 0 is the background
        // colour. Older versions fall back to the deprecated call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            @Suppress("DEPRECATION")
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        } else {
            overrideActivityTransition(
                Activity.OVERRIDE_TRANSITION_OPEN,
                android.R.anim.fade_in,
                android.R.anim.fade_out,
                0,
            )
        }

        // Finishing removes the splash from the back stack, so pressing back never returns here.
        finish()
    }
}
