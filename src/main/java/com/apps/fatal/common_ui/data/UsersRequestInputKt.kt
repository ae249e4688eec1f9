/*
 * Exposes UsersRequestInput.tryParse as a String extension for shorter call sites.
 */
@file:JvmName("UsersRequestInputKt")

package com.apps.fatal.common_ui.data

fun String.tryGetUrl(): UsersRequestInput {
    return UsersRequestInput.tryParse(this)
}
