/*
 * Base entity adding a mutable favourite flag and sort order.
 */
package com.apps.fatal.common_domain.entities

abstract class FavouriteBaseEntity : BaseEntity {

    var isFavourite: Boolean = false
    var order: Int = 0
}
