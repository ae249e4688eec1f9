/*
 * ActivityOrFragmentWrapper case that holds an AppCompatActivity in value.
 */
package com.apps.fatal.common_domain

import androidx.appcompat.app.AppCompatActivity

class ActivityWrapper(val value: AppCompatActivity): ActivityOrFragmentWrapper()
