/*
 * Builds the HTTP stack from one OkHttp builder with timeouts and a URL-rewriting interceptor,
 * which feeds two clients: a default one with BrowserAuthenticator and a VPN one with
 * VpnAuthenticator. Each client backs its own Retrofit builder with the shared Gson converter, and
 * the API interfaces are created from those builders. Named qualifiers keep the VPN client and
 * builder apart from the unqualified defaults, which the browser and suggestions APIs use.
 */
package com.apps.fatal.data.di

import com.apps.fatal.common_domain.BaseApplication
import com.apps.fatal.common_domain.serverUrl
import com.apps.fatal.data.api.BrowserApi
import com.apps.fatal.data.api.SearchSuggestionsApi
import com.apps.fatal.data.api.VpnApi
import com.apps.fatal.data.common.BrowserAuthenticator
import com.apps.fatal.data.common.VpnAuthenticator
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class RetrofitModule {

    @Provides
    @Singleton
    fun provideGson(): Gson = GsonBuilder().create()

    @Provides
    @Singleton
    fun provideConverterFactory(gson: Gson): Converter.Factory = GsonConverterFactory.create(gson)

    /**
     * Not scoped, so each injection gets a new builder. Both clients call addInterceptor on
     * theirs, and a shared builder would let the browser and VPN authenticators end up in each
     * other's client.
     */
    @Provides
    fun provideOkHttpBuilder(): OkHttpClient.Builder {
        return OkHttpClient.Builder()
            .callTimeout(2, TimeUnit.MINUTES)
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            // Sends every call to the stand-in server when one is set (see serverUrl).
            .addInterceptor { chain ->
                val request = chain.request()
                chain.proceed(request.newBuilder().url(serverUrl(request.url.toString())).build())
            }
    }

    @Provides
    @Singleton
    fun provideChucker(): ChuckerInterceptor {
        val chuckerCollector = ChuckerCollector(
            context = BaseApplication.appContext
        )

        return ChuckerInterceptor.Builder(BaseApplication.appContext)
            .collector(chuckerCollector)
            .maxContentLength(250000L)
            .redactHeaders(emptySet())
            .alwaysReadResponseBody(false)
            .build()
    }

    @Provides
    @Singleton
    fun provideOkHttp(
        okHttpBuilder: OkHttpClient.Builder, chuckerInterceptor: ChuckerInterceptor
    ): OkHttpClient {
        // Added after the URL-rewrite interceptor, so the authenticator sees the already rewritten
        // request, since OkHttp runs application interceptors in the order they were added.
        return okHttpBuilder.addInterceptor(BrowserAuthenticator())
            .build()
    }

    @Provides
    @Singleton
    @Named(VPN_OKHTTP)
    fun provideOkHttpVpn(
        okHttpBuilder: OkHttpClient.Builder, chuckerInterceptor: ChuckerInterceptor
    ): OkHttpClient {
        return okHttpBuilder.addInterceptor(VpnAuthenticator())
            .build()
    }

    @Provides
    @Singleton
    fun provideRetrofitBuilder(
        client: OkHttpClient,
        converterFactory: Converter.Factory,
    ): Retrofit.Builder {
        return Retrofit.Builder()
            .client(client)
            .addConverterFactory(converterFactory)
            .baseUrl(BASE_URL)
    }

    @Provides
    @Singleton
    fun provideBrowserApi(
        builder: Retrofit.Builder
    ): BrowserApi {
        // This API and SearchSuggestionsApi both build from the same singleton builder, so they
        // share its client, converter and base URL.
        return builder.build().create(BrowserApi::class.java)
    }

    @Provides
    @Singleton
    @Named(VPN_RETROFIT)
    fun provideRetrofitBuilderVpn(
        @Named(VPN_OKHTTP) client: OkHttpClient,
        converterFactory: Converter.Factory,
    ): Retrofit.Builder {
        return Retrofit.Builder()
            .client(client)
            .addConverterFactory(converterFactory)
            .baseUrl(BASE_VPN_URL)
    }

    @Provides
    @Singleton
    fun provideVpnApi(
        @Named(VPN_RETROFIT) builder: Retrofit.Builder
    ): VpnApi {
        return builder.build().create(VpnApi::class.java)
    }

    @Provides
    @Singleton
    fun provideSuggestionsApi(
        builder: Retrofit.Builder
    ): SearchSuggestionsApi {
        return builder.build().create(SearchSuggestionsApi::class.java)
    }

    private companion object {
        const val BASE_URL = "https://browser-api.example/"
        const val BASE_VPN_URL = "https://vpn-api.example/api/"
        const val VPN_OKHTTP = "VpnOkHttp_"
        const val VPN_RETROFIT = "VpnRetrofit_"
    }
}
