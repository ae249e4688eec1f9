/*
 * Decodes a favicon entity's stored bytes into a bitmap, or returns null when none are stored.
 */
package com.apps.fatal.privacybrowser.common.extension

import com.apps.fatal.app_domain.repositories.entities.FaviconEntity
import com.apps.fatal.common_domain.byteArrayToBitmap

fun FaviconEntity.getFaviconBitmap() = favicon?.byteArrayToBitmap()
