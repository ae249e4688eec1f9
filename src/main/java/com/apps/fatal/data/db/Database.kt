/*
 * Exposes one shared database handle and the factory method that creates it.
 */
package com.apps.fatal.data.db

interface Database {
    val database: DatabaseRepository
    fun buildDatabase(): DatabaseRepository
}
