/*
 * Keeps saved login forms per host in a database, encrypting login and password fields on the way
 * in and decrypting them on the way out. Saves run in the background on a private IO scope, and
 * reads are suspend calls or a flow. The compare method reads the stored form through
 * getCredentials, so it sees decrypted values.
 */
package com.apps.fatal.data.repositoryimpl

import android.util.Log
import com.apps.fatal.app_domain.repositories.AutofillRepository
import com.apps.fatal.common_domain.entities.JsAuthFormEntity
import com.apps.fatal.data.api.BrowserApi
import com.apps.fatal.data.common.CredentialsEncryptor
import com.apps.fatal.data.db.DatabaseRepository
import com.apps.fatal.data.models.JsAuthFormDataEntity
import com.apps.fatal.data.models.JsInputFieldDataEntity
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform

internal class AutofillRepositoryImpl @Inject constructor(
	private val db: DatabaseRepository,
	private val api: BrowserApi
) : AutofillRepository {

	/**
	 * SupervisorJob stops one failed save from cancelling later ones, and the handler logs
	 * failures from launched saves rather than passing them to callers.
	 */
	private val scope = CoroutineScope(
		Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, exception ->
			Log.e(TAG, null, exception)
		}
	)

	private fun getAutofillDao() = db.autofillDao

	override fun getFlow(): Flow<List<JsAuthFormEntity>> {
		// Each list emitted by the DAO is decrypted whole and re-emitted as one list of entities.
		return getAutofillDao().flow.transform { data ->
			emit(data.map { decrypt(it).toEntity() })
		}
	}

	override fun saveCredentials(host: String, data: JsAuthFormEntity) {
		// Returns before the insert finishes, so a getCredentials call made right after may not
		// see the new row yet.
		scope.launch {
			getAutofillDao().insert(encrypt(JsAuthFormDataEntity.parse(data)))
		}
	}

	override suspend fun getCredentials(
		host: String,
	): JsAuthFormEntity? {
		return getAutofillDao().getByHost(host)?.let { decrypt(it).toEntity() }
	}

	override suspend fun deleteCredentials(host: String) {
		getAutofillDao().delete(host)
	}

	override suspend fun areCredentialsCanUpdated(
		data: JsAuthFormEntity
	): Boolean? {
		// Returns null if the host has no saved form. Otherwise it returns true when the login or
		// password differs; for example, stored "a" and new "b" gives true.
		val credentials = getCredentials(data.host) ?: return null

		val loginEqual = credentials.login?.data == data.login?.data
		val passwordEqual = credentials.password?.data == data.password?.data

		return !(loginEqual && passwordEqual)
	}

	private suspend fun encrypt(data: JsAuthFormDataEntity) = data.copy(
		login = data.login?.let { encrypt(it) },
		password = data.password?.let { encrypt(it) },
	)

	private suspend fun encrypt(data: JsInputFieldDataEntity) = data.copy(
		id = CredentialsEncryptor.encrypt(data.id).toString(),
		data = CredentialsEncryptor.encrypt(data.data),
	)

	private suspend fun decrypt(data: JsAuthFormDataEntity) = data.copy(
		login = data.login?.let { decrypt(it) },
		password = data.password?.let { decrypt(it) },
	)

	/**
	 * Must mirror encrypt, with both id and data going through CredentialsEncryptor, or stored
	 * fields would come back unreadable.
	 */
	private suspend fun decrypt(data: JsInputFieldDataEntity) = data.copy(
		id = CredentialsEncryptor.decrypt(data.id).toString(),
		data = CredentialsEncryptor.decrypt(data.data),
	)

	companion object {

		private const val TAG = "AutofillRepositoryImpl"
	}
}
