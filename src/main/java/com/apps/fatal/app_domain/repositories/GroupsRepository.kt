/*
 * Contract for tab groups identified by Int id: observe the list as a Flow, then create, rename or
 * remove groups.
 */
package com.apps.fatal.app_domain.repositories

import com.apps.fatal.app_domain.repositories.entities.GroupEntity
import kotlinx.coroutines.flow.Flow

interface GroupsRepository {

    fun getGroups(): Flow<List<GroupEntity>>

    suspend fun removeGroup(id: Int)

    suspend fun renameGroup(
        id: Int,
        name: String
    )

    /**
     * Returns the created entity, so callers get its new id.
     */
    suspend fun createGroup(name: String): GroupEntity
}
