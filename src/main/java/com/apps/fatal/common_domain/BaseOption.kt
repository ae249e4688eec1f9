/*
 * Describes a displayable option whose title and subtitle lambdas run again on every read.
 */
package com.apps.fatal.common_domain

import android.graphics.drawable.Drawable

interface BaseOption {
    val stringFun: ()-> String
    val string get() = stringFun()
    val subtitleFun :()-> String?
    val subtitle get() = subtitleFun()
    val icon: Drawable? get() = null

}
