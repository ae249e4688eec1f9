package com.apps.fatal.common_domain

/**
 * Four values, like Pair and Triple; destructures in declaration order.
 */
data class Quadruple<out A, out B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
)
