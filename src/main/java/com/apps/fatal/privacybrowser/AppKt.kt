/*
 * Exposes the current process id as a top-level function that Java calls as AppKt.getPid().
 */
@file:JvmName("AppKt")

package com.apps.fatal.privacybrowser

import android.os.Process

fun getPid(): Int = Process.myPid()
