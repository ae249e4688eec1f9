/*
 * Retrofit endpoints for the VPN feature: one posts a subscription body for a token, one returns
 * app configuration as a raw body, and one lists servers.
 */
package com.apps.fatal.data.api

import com.apps.fatal.data.models.SubscriptionTokenBody
import com.apps.fatal.data.models.VpnResponseDataEntity
import com.apps.fatal.data.models.VpnTokenDataEntity
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface VpnApi {

    @POST(SUBSCRIPTION)
    suspend fun getSubscriptionToken(@Body body: SubscriptionTokenBody): VpnTokenDataEntity

    @GET(APP_CONFIG)
    suspend fun getAppConfig(): ResponseBody

    @GET(VPN)
    suspend fun getServers(): VpnResponseDataEntity

    /**
     * These paths are relative, so they resolve against the Retrofit base URL.
     */
    companion object {
        const val SUBSCRIPTION = "purchase-temp/subscriton"
        const val APP_CONFIG = "app-configuration"
        const val VPN = "data"
    }
}
