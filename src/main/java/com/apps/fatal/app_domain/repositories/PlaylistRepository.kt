package com.apps.fatal.app_domain.repositories

import com.apps.fatal.app_domain.repositories.entities.ChannelEntity

interface PlaylistRepository {

    /**
     * Null when no channel has this id.
     */
    suspend fun getById(id: Int): ChannelEntity?

    /**
     * Null clears the filter.
     */
    suspend fun setFilter(filter: String?)
}
