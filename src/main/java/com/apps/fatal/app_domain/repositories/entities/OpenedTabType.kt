/*
 * Maps tab kinds to stored int codes. getByCode returns null for a code that matches no entry.
 */
package com.apps.fatal.app_domain.repositories.entities

enum class OpenedTabType(val code: Int) {
    DEFAULT(12345678),
    INCOGNITO(87654321);

    companion object {
        fun getByCode(code: Int) = entries.firstOrNull { it.code == code }
    }
}
