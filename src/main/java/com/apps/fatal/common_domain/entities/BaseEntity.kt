/*
 * Marker base for domain entities, requiring them to be Parcelable.
 */
package com.apps.fatal.common_domain.entities

import android.os.Parcelable

interface BaseEntity : Parcelable
