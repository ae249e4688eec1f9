/*
 * Sealed root, so a `when` over suggestions can be exhaustive.
 */
package com.apps.fatal.app_domain.common

sealed class QuerySuggestion
