/*
 * Extracts a string's URI host, giving null if parsing throws.
 */
package com.apps.fatal.common_domain.extension

import java.net.URI

fun String.parseHostOrNull(): String? =
    try {
        URI(this).host
    } catch (e: Exception) {
        null
    }
