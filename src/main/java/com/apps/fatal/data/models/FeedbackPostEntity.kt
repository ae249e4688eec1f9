/*
 * Gson body for a feedback message, with topic, email and text all required non-null strings.
 */
package com.apps.fatal.data.models

import com.google.gson.annotations.SerializedName

data class FeedbackPostEntity(
    @SerializedName("topic")
    val topic: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("text")
    val text: String
)
