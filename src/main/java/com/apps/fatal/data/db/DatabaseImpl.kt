/*
 * Holds the Room database for the injected context and builds it on first access, so every later
 * read of database returns the same instance.
 */
package com.apps.fatal.data.db

import android.content.Context
import javax.inject.Inject

class DatabaseImpl @Inject constructor(
    private val context: Context
) : Database {

    /**
     * By default lazy is synchronized, so concurrent first reads still build only once.
     */
    private val databaseRepository: DatabaseRepository by lazy { buildDatabase() }

    override val database: DatabaseRepository
        get() = databaseRepository

    override fun buildDatabase(): DatabaseRepository {
        return DatabaseRepositoryBuilder(context).build("limehd_db_test")
    }
}
