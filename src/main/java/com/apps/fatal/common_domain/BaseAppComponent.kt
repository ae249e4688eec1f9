/*
 * Contract for injecting dependencies into a given Fragment or Activity.
 */
package com.apps.fatal.common_domain

import android.app.Activity

import androidx.fragment.app.Fragment

interface BaseAppComponent {
    fun inject(fragment: Fragment)
    fun inject(activity: Activity)
}
