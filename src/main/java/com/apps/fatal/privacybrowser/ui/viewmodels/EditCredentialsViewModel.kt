/*
 * Loads, edits and deletes the saved login form for one host, holding it in credentialsLiveData.
 * getCredentials must run first, because saveCredentials and deleteCredentials act only on the
 * form held there and do nothing while it is empty. The repository read in getCredentials runs on
 * the IO dispatcher, and every LiveData write happens on the main dispatcher.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.apps.fatal.app_domain.repositories.AutofillRepository
import com.apps.fatal.app_domain.repositories.TabsRepository
import com.apps.fatal.common_domain.entities.JsAuthFormEntity
import com.apps.fatal.common_domain.entities.JsInputFieldEntity
import com.apps.fatal.common_ui.mvvm.BaseViewModel
import com.apps.fatal.privacybrowser.common.extension.getFaviconBitmap
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EditCredentialsViewModel @Inject constructor(
    private val autofillRepository: AutofillRepository,
    private val tabsRepository: TabsRepository
) : BaseViewModel() {

    val credentialsLiveData = MutableLiveData<JsAuthFormEntity>()

    fun getCredentials(host: String) = viewModelScope.launch(Dispatchers.IO) {
        val credentials = autofillRepository.getCredentials(host)
        withContext(Dispatchers.Main) {
            credentialsLiveData.value = credentials
        }
    }

    suspend fun getFavicon(host: String): Bitmap? {
        // Yields null when the tabs repository has no favicon for the host.
        return tabsRepository.getFaviconByHost(host)?.let {
            return@let it.getFaviconBitmap()
        }
    }

    fun saveCredentials(login: String, password: String) {

        // Without a loaded form there is no host or field structure to copy, so the call is
        // dropped.
        val authForm = credentialsLiveData.value ?: return

        // Only fields already present get the new text; if the password field is null, it stays
        // null and the typed password is discarded.
        val result = authForm.copy(
            login = authForm.login?.copy(data = login),
            password = authForm.password?.copy(data = password)
        )

        viewModelScope.launch(Dispatchers.Main) {
            // A null answer counts as a refusal, so nothing is saved or published.
            if (autofillRepository.areCredentialsCanUpdated(result) == true) {
                autofillRepository.saveCredentials(result.host, result)
                withContext(Dispatchers.Main) {
                    credentialsLiveData.value = result
                }
            }
        }

    }

    fun deleteCredentials() = viewModelScope.launch(Dispatchers.Main) {
        this@EditCredentialsViewModel.credentialsLiveData.value?.let { credentials ->
            withContext(Dispatchers.IO) {
                autofillRepository.deleteCredentials(credentials.host)
                // The LiveData is cleared only after the repository delete has returned.
                withContext(Dispatchers.Main) {
                    credentialsLiveData.value = null
                }
            }
        }
    }

}
