/*
 * Retrofit endpoints on the app's backend: init hands back the raw body for the caller to parse,
 * and feedback posts an entity without reading a reply.
 */
package com.apps.fatal.data.api

import com.apps.fatal.data.models.FeedbackPostEntity
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface BrowserApi {

    @GET(INIT)
    suspend fun init(): ResponseBody

    @POST(FEEDBACK)
    suspend fun feedback(@Body body: FeedbackPostEntity)

    companion object {
        const val INIT = "app/init"
        const val FEEDBACK = "feedback/send"
    }
}
