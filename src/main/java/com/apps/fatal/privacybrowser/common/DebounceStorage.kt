/*
 * Holds one process-wide mutable map from Long keys to Long values.
 */
package com.apps.fatal.privacybrowser.common

object DebounceStorage {
    val debounceMap = hashMapOf<Long, Long>()
}
