package com.apps.fatal.data.models

/**
 * The playlist table of the database holds channel rows.
 */
typealias PlaylistDataEntity = ChannelDataEntity
