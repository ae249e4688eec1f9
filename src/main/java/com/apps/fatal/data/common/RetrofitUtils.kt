/*
 * Turns suspend Retrofit calls into ApiResult values and turns those back into nullable results.
 * safeApiCall runs the call on a dispatcher, which is IO unless another is given, and maps any
 * thrown exception to NetworkError or GenericError. resolve then returns the Success value, or it
 * runs the matching error callback and returns null. The two are used together, as in safeApiCall
 * { ... }.resolve().
 */
package com.apps.fatal.data.common

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

private val gson = Gson()
/**
 * This only logs the status code and the parsed error body. Callers can pass their own handler to
 * resolve.
 */
private val defaultApiErrorHandler: OnApiError = OnApiError { code, errorResponse ->
    Log.e("ApiRequestError", "$code ---\n $errorResponse")
}
private val defaultNetworkErrorHandler: OnNetworkError = DefaultNetworkErrorHandler

suspend fun <T : Any> ApiResult<T>.resolve(
    onApiError: OnApiError = defaultApiErrorHandler,
    onNetworkError: OnNetworkError = defaultNetworkErrorHandler
): T? {
    return when (this) {
        is ApiResult.Success -> value
        is ApiResult.GenericError -> {
            onApiError.onError(code, error)
            null
        }

        is ApiResult.NetworkError -> {
            onNetworkError.onError()
            null
        }
    }
}

suspend fun <T : Any> safeApiCall(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    apiCall: suspend () -> T
): ApiResult<T> {
    return withContext(dispatcher) {
        try {
            ApiResult.Success(apiCall.invoke())
        } catch (e: Throwable) {
            Log.e("gljngnklg", null, e)
            // An IOException means no HTTP response arrived. An HttpException carries a status
            // code and a body that is parsed. Any other throwable becomes a GenericError with
            // neither a code nor a body.
            when (e) {
                is IOException -> {
                    ApiResult.NetworkError
                }

                is HttpException -> ApiResult.GenericError(
                    e.code(),
                    convertErrorBody(e)
                )

                else -> ApiResult.GenericError(null, null)
            }
        }
    }
}

fun convertErrorBody(throwable: HttpException): ErrorResponse? {
    return try {
        throwable.response()?.errorBody()?.let {
            val str = it.string()
            // This return leaves convertErrorBody directly with the parsed body. A missing
            // response or a missing error body gives null, and so does any failure caught below.
            return gson.fromJson(str, object : TypeToken<ErrorResponse>() {}.type)
        }
    } catch (e: Exception) {
        null
    }
}
