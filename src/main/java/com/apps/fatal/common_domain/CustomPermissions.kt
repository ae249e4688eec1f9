/*
 * Builds a custom permission name from a shared prefix plus a cookies suffix.
 */
package com.apps.fatal.common_domain

object CustomPermissions {
    private const val prefix = "privacy_br_permission"
    const val COOKIES = "$prefix-cookies"
}
