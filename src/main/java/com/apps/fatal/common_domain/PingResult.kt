/*
 * Wraps a ping outcome in one nullable Int field, ttl.
 */
package com.apps.fatal.common_domain

data class PingResult(
    val ttl: Int?
)
