package com.apps.fatal.privacybrowser.di

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.apps.fatal.common_domain.BaseApplication
import com.apps.fatal.common_domain.LayerTestApp
import com.apps.fatal.common_ui.mvvm.ViewModelKey
import com.apps.fatal.privacybrowser.MainActivity
import com.apps.fatal.privacybrowser.MainViewModel
import com.apps.fatal.privacybrowser.ui.bottomsheet.CredentialsAutofillBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LayerTestApp::class)
class AppComponentTest {

    @Test
    fun graphHandsOutRepositoriesAndEveryViewModel() {
        val component = DaggerAppComponent.builder().application(RuntimeEnvironment.getApplication()).build()
        BaseApplication.appComponent = component
        val main = MainActivity() // injects itself on construction, as the app builds it
        val sheet = CredentialsAutofillBottomSheet().also(component::inject)
        assertSame(main.openedTabsManager, sheet.openedTabsManager)
        listOf(main.vpnRepository, main.vpnUseCase, sheet.tabsRepository, sheet.autofillRepository).forEach(::assertNotNull)

        val owner = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val keys = ViewModelsModule::class.java.declaredMethods.mapNotNull { it.getAnnotation(ViewModelKey::class.java)?.value?.java }
        assertEquals(21, keys.size)
        keys.forEach { type ->
            val factory = if (type == MainViewModel::class.java) main.savedStateViewModelFactory else main.viewModelFactory
            assertTrue(type.name, type.isInstance(ViewModelProvider(owner, factory)[type]))
        }
        assertNotNull(ViewModelProvider(owner, main.savedStateViewModelFactory)[MainViewModel::class.java].browserApiRepository)
    }
}
