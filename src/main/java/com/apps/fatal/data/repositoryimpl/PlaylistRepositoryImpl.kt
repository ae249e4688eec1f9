/*
 * Looks up single channels in the local playlist table and returns them as domain ChannelEntity
 * values, or null when no row has the id.
 */
package com.apps.fatal.data.repositoryimpl

import com.apps.fatal.app_domain.repositories.PlaylistRepository
import com.apps.fatal.app_domain.repositories.entities.ChannelEntity
import com.apps.fatal.data.api.BrowserApi
import com.apps.fatal.data.db.DatabaseRepository
import javax.inject.Inject

class PlaylistRepositoryImpl @Inject constructor(
    private val playlistApi: BrowserApi,
    private val db: DatabaseRepository
) : PlaylistRepository {

    /**
     * Resolved on first use, so building the repository does not touch the database's playlistDao.
     */
    private val dao by lazy { db.playlistDao }

    override suspend fun getById(id: Int): ChannelEntity? = dao.getById(id)?.toEntity()

    /** Nothing here reads a channel filter, so none is kept. */
    override suspend fun setFilter(filter: String?) {
    }
}
