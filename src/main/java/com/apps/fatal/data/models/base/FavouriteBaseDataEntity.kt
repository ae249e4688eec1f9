/*
 * Adds a mutable favourite flag and sort position to convertible data models.
 */
package com.apps.fatal.data.models.base

import com.apps.fatal.common_domain.entities.BaseEntity

abstract class FavouriteBaseDataEntity<T : BaseEntity> : BaseDataEntity<T> {
    var isFavourite = false
    var order = 0
}
