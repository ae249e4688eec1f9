/*
 * Gson model of a single search suggestion holding its phrase, which may be null.
 */
package com.apps.fatal.data.models

import com.google.gson.annotations.SerializedName

data class DuckDuckSuggestion(
    @SerializedName("phrase") val phrase: String?,
)
