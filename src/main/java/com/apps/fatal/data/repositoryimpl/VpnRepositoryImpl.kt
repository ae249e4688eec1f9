/*
 * Serves VPN data. Servers are fetched through VpnApi, optionally cached in the table behind
 * vpnServerDao, and read back either as one-off lookups or as a live sorted flow. A top-level
 * vpnToken property lazily loads a JSON token from DataStore and hides it once it has expired.
 * initWithFirebaseStorage starts a storage download, and both its success and its failure trigger
 * getAppConfig on a private background scope.
 */
package com.apps.fatal.data.repositoryimpl

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.apps.fatal.app_domain.repositories.entities.VpnTokenEntity
import com.apps.fatal.common_domain.GlobalStorage
import java.util.Date
import kotlinx.coroutines.runBlocking
import android.util.Log

import com.apps.fatal.common_domain.vpnLastServerId_SETTING
import com.apps.fatal.data.api.VpnApi
import com.apps.fatal.data.common.resolve
import com.apps.fatal.data.common.safeApiCall
import com.apps.fatal.data.db.DatabaseRepository
import com.apps.fatal.data.models.VpnServerDataEntity
import com.apps.fatal.vpn_domain.entities.VpnServerEntity
import com.apps.fatal.vpn_domain.repositories.InitialServerCallback
import com.apps.fatal.vpn_domain.repositories.VPN_CONFIG
import com.apps.fatal.vpn_domain.repositories.VpnRepository
import com.google.firebase.storage.FirebaseStorage

import javax.inject.Inject

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

var vpnToken: VpnTokenEntity? = null
    get() {
        // While the cached value is null, every read blocks the calling thread with runBlocking
        // until DataStore yields its first snapshot. A missing or expired token therefore causes a
        // storage read on each access.
        if (field == null) {
            field = runBlocking {
                // The preference key is the token class's simple name, and the stored string is
                // parsed as JSON with the shared gson.
                val key: Preferences.Key<String> = stringPreferencesKey(VpnTokenEntity::class.java.simpleName)
                GlobalStorage.dataStore.data.first()[key]?.let {
                    GlobalStorage.gson.fromJson(it, VpnTokenEntity::class.java)
                }
            }
        }
        // expDate is in seconds; an expired token is dropped
        field = field?.takeIf { Date(it.expDate * 1000).time >= Date().time }
        return field
    }
    private set

class VpnRepositoryImpl @Inject constructor(private val vpnApi: VpnApi, private val db: DatabaseRepository) :
    VpnRepository {
    private var fbStorage: FirebaseStorage? = null
    private val dao by lazy { db.vpnServerDao }
    /**
     * SupervisorJob keeps one failed launch from cancelling the others, and Dispatchers.IO runs
     * them off the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + object :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Failures of background jobs are ignored.
        }
    })

    override suspend fun initWithFirebaseStorage() {
        Log.d("VpnRepositoryImpl-initFb", "start")
        // Returns early once a storage instance exists, so the download and its listeners are set
        // up at most once per repository instance.
        if (fbStorage != null) return
        fbStorage = FirebaseStorage.getInstance("gs://YOUR_PROJECT_ID.appspot.com")
        val storageRef = fbStorage?.reference?.child("dom_br_and.txt")
        // The download is capped at 1000 bytes. On success or failure alike, a new coroutine calls
        // getAppConfig, and this function returns without waiting for either.
        storageRef?.getBytes(1000)?.addOnSuccessListener {
            Log.d("VpnRepositoryImpl-initFb", "success")
            scope.launch {
                getAppConfig()
            }
        }?.addOnFailureListener{
            Log.d("VpnRepositoryImpl-initFb", null, it)
            scope.launch {
                getAppConfig()
            }
        }
    }

    override suspend fun getAppConfig() {
        withContext(Dispatchers.IO) {
            safeApiCall { vpnApi.getAppConfig() }.resolve()
        }
    }

    override suspend fun getServers(
        ping: Boolean,
        cache: Boolean,
        initialServerCallback: InitialServerCallback?
    ): List<VpnServerEntity> {
        return withContext(Dispatchers.IO) {
            Log.e("VpnRepositoryImpl", "getservers")
            val res = safeApiCall {
                vpnApi.getServers()
            }.resolve()
            // A null result yields an empty list rather than an error, and the cache check below
            // then skips writing.
            val items = res?.list ?: listOf<VpnServerDataEntity>()
            res?.config?.let {
                // join waits for the config edit to finish before the servers are logged, cached
                // and returned.
                VPN_CONFIG.edit(it).join()
            }
            items.forEach {
                Log.e("VpnRepositoryImpl", it.toEntity().toString())
            }
            Log.e("VpnRepositoryImpl", "config: ${res?.config}")
            // The table is wiped and refilled, so it holds exactly this response; a failed call
            // leaves the stored servers untouched.
            if (cache && res?.list != null) {
                dao.nukeAll()
                dao.insert(items)
            }
            // The returned list keeps the response order, unlike getServersFlow, which sorts by
            // country.
            items.map { it.toEntity() }
        }
    }

    private suspend fun setupInitialServer(
        list: List<VpnServerDataEntity>,
        initialServerCallback: InitialServerCallback?
    ) {
        // Looks up the stored last server id. The callback fires only when that id is in the given
        // list; otherwise nothing is called.
        val serverId = vpnLastServerId_SETTING.getValue()
        val server = list.firstOrNull { it.id == serverId }
        if (server != null) {
            initialServerCallback?.proceed(server.toEntity())
        }
    }

    override suspend fun getServerById(id: Int): VpnServerEntity? {
        return dao.getById(id)?.toEntity()
    }

    override suspend fun getInitialServer(initialServerCallback: InitialServerCallback) {
        // Uses just the first emission of the table flow, meaning the servers stored at the time
        // of the call.
        setupInitialServer(dao.getFlow().first(), initialServerCallback)
    }

    override fun getServersFlow(): Flow<List<VpnServerEntity>> {
        val stateFlow = dao.getFlow()
        // Cold flow: the table is observed only while collected, and every change emits the full
        // list sorted by country in descending order, for example "US", "DE", "AT".
        return flow {
            stateFlow.collect {
                val list = it.map { server -> server.toEntity() }
                    .sortedByDescending { server ->
                        server.country
                    }

                emit(list)
            }
        }
    }

    private companion object {
        const val TAG = "VpnRepositoryImpl"
    }
}
