/*
 * Adapts the database's groups DAO to the domain GroupsRepository: the DAO's row stream is mapped
 * to domain entities on each emission, while create, delete and rename calls go to the DAO.
 */
package com.apps.fatal.data.repositoryimpl

import com.apps.fatal.app_domain.repositories.GroupsRepository
import com.apps.fatal.app_domain.repositories.entities.GroupEntity
import com.apps.fatal.data.db.DatabaseRepository
import com.apps.fatal.data.db.dao.GroupsDao
import com.apps.fatal.data.models.GroupDataEntity
import java.util.Date
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GroupsRepositoryImpl @Inject constructor(
    private val db: DatabaseRepository
) : GroupsRepository {
    /**
     * A getter, so the DAO is read from db on every access rather than stored.
     */
    val dao: GroupsDao get() = db.groupsDao

    override fun getGroups(): Flow<List<GroupEntity>> = dao.flow.map { flow ->
        flow.map { it.toEntity() }
    }

    /**
     * The id is the random UUID's hashCode, squeezed into an Int. createdAt is epoch milliseconds.
     * apply inserts the row and returns that same row, which is then converted to the domain
     * entity.
     */
    override suspend fun createGroup(name: String): GroupEntity = GroupDataEntity(
        id = UUID.randomUUID().hashCode(),
        title = name,
        createdAt = Date().time
    ).apply { dao.insert(this) }.toEntity()

    override suspend fun removeGroup(id: Int) = dao.delete(id)
    override suspend fun renameGroup(id: Int, name: String) = dao.rename(id, name)
}
