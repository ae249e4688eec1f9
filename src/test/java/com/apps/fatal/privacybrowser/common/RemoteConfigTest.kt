package com.apps.fatal.privacybrowser.common

import androidx.appcompat.app.AppCompatActivity
import com.apps.fatal.common_domain.LayerTestApp
import com.apps.fatal.privacybrowser.AppHarness
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LayerTestApp::class)
class RemoteConfigTest {

    @Test
    fun defaultsAreReadAfterTheFailedFetch() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var done = false
        RemoteConfig.activateOnLaunch(activity) { done = true }
        AppHarness.waitUntil { done }
        assertEquals(FirebaseRemoteConfig.LAST_FETCH_STATUS_FAILURE, Firebase.remoteConfig.info.lastFetchStatus)
        with(RemoteConfig) {
            assertEquals(listOf(true, false, true, true), listOf(onboardingEnabled, showVpnOnHome, tutorialVpnEnabled, reportAllErrors))
            assertNull(promoBannerVariant)
        }
    }
}
