/*
 * Turns a stream of numeric tab-type codes into a Boolean stream that is true whenever the code
 * equals the incognito tab type's code.
 */
package com.apps.fatal.privacybrowser

import com.apps.fatal.app_domain.repositories.entities.OpenedTabType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MainActivityOnCreate25MappedFlow(private val upstream: Flow<Number>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            // Each value is truncated with toInt before the comparison, so 2.7 is compared as 2.
            upstream.collect { value ->
                collector.emit(value.toInt() == OpenedTabType.INCOGNITO.code)
            }
        }
    }
