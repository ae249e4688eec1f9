/*
 * Wraps a URL string in a Parcelable inline class for Android bundles.
 */
package com.apps.fatal.app_domain.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@JvmInline
@Parcelize
value class JetUrl(val value: String) : Parcelable
