/*
 * Shared domain constants: a fixed bookmark id and default favicon drawable.
 */
package com.apps.fatal.app_domain

import com.apps.fatal.common_domain.R

const val FAKE_BOOKMARK_ID = 10553

val DEFAULT_SIMPLE_FAVICON_RES = R.drawable.ic_website
