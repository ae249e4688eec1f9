/*
 * Contract for saved login-form credentials keyed by host: observe all entries as a Flow, look up,
 * save or delete one host.
 */
package com.apps.fatal.app_domain.repositories

import com.apps.fatal.common_domain.entities.JsAuthFormEntity
import kotlinx.coroutines.flow.Flow

interface AutofillRepository {
    fun getFlow(): Flow<List<JsAuthFormEntity>>
    /**
     * Nullable result; callers must handle getting no entry.
     */
    suspend fun getCredentials(host: String): JsAuthFormEntity?
    fun saveCredentials(host: String, data: JsAuthFormEntity)
    /**
     * Nullable Boolean, so null is a third answer beside true and false.
     */
    suspend fun areCredentialsCanUpdated(data: JsAuthFormEntity): Boolean?
    suspend fun deleteCredentials(host: String)
}
