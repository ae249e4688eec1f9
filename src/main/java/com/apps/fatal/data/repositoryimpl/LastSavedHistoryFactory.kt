/*
 * Each call returns a new MutableLiveData for the last saved tab pair, holding null until a value
 * is set.
 */
package com.apps.fatal.data.repositoryimpl

import androidx.lifecycle.MutableLiveData
import com.apps.fatal.app_domain.repositories.entities.TabEntity

internal object LastSavedHistoryFactory : () -> MutableLiveData<Pair<String, TabEntity>> {
    override fun invoke(): MutableLiveData<Pair<String, TabEntity>> =
        MutableLiveData<Pair<String, TabEntity>>(null)
}
