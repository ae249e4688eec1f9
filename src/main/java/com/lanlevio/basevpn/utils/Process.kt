package com.lanlevio.basevpn.utils

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build

// Before API 28 the name is looked up among the running processes by pid
fun Context.currentProcess(): String = when {
    Build.VERSION.SDK_INT >= 28 -> Application.getProcessName()!!
    else -> {
        val manager = getSystemService(ActivityManager::class.java) as ActivityManager
        // If no running process has this pid, the result is an empty string rather than null.
        val pid = android.os.Process.myPid()
        (manager.runningAppProcesses.find { it.pid == pid }?.processName ?: "")
    }
}
