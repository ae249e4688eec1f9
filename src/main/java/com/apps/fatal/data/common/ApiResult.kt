/*
 * Because the class is sealed, a when over it covers all three cases. The error cases are
 * ApiResult<Nothing>, so through covariance they fit any ApiResult<T>.
 */
package com.apps.fatal.data.common

/**
 * Outcome of safeApiCall: the response value, an HTTP error with its code and parsed body, or a
 * network failure.
 */
sealed class ApiResult<out T> {
    data class Success<out T>(val value: T) : ApiResult<T>()
    /**
     * Both fields default to null, for failures that have no code or no readable body.
     */
    data class GenericError(val code: Int? = null, val error: ErrorResponse? = null) : ApiResult<Nothing>()
    object NetworkError : ApiResult<Nothing>()
}

/**
 * Error body of a failed call, read with Gson from the response.
 */
data class ErrorResponse(val message: String? = null)

fun interface OnApiError {
    fun onError(code: Int?, error: ErrorResponse?)
}

interface OnNetworkError {
    suspend fun onError()
}
