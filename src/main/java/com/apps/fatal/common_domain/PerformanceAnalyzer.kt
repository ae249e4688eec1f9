/*
 * Rates the device as a DevicePerformanceLevel. getDevicePerformanceLevel first reads core count,
 * total RAM, available RAM and cpu0 max frequency. It then runs ordered checks where the first
 * match returns: media performance class, the low-RAM system feature, the model list, the minimum
 * thresholds, a timed cache write, and the HIGH and MEDIUM tiers, with LOW as the fallback. The
 * four public flags on this singleton turn the first, second, third and fifth checks off for every
 * later call. Failed reads come back as 0 or -1, which the thresholds treat in specific ways.
 */
package com.apps.fatal.common_domain

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import java.io.File
import java.io.RandomAccessFile

object PerformanceAnalyzer {
    private const val TAG = "PerformanceAnalyzer"
    
    // Configuration flags
    var usePerformanceClass = true
    var useGoEditionCheck = true
    var useModelBlacklist = true
    var useStorageSpeedCheck = true

    /**
     * Matched by case-insensitive substring, so "Nokia 1" also matches a model named "Nokia 1.3".
     */
    private val modelBlacklist = listOf(
        // Nokia
        "Nokia 1",
        
        "Redmi 4A", "Redmi 5A", "Redmi 6A", "Redmi 7A", "Redmi 8A", "Redmi 9A", "Redmi 9AT",
        "Redmi Go", "Redmi A1", "Redmi A2", "Redmi A2+", "Redmi A3x",
        
        // OPPO
        "OPPO A16", "OPPO A18", "OPPO A38", "OPPO A54", "OPPO A58 4G",
        "OPPO A78", "OPPO A52",
        
        // Realme - C series
        "realme C11", "realme C20", "realme C21", "realme C30", "realme C31", "realme C33",
        
        // Infinix, TECNO, Itel
        "Infinix SMART 7", "Infinix HOT 10i", "Infinix HOT 11 Play",
        "TECNO Spark Go", "TECNO Pop 5", "TECNO Pop 6", "TECNO Pop 7",
        "Itel Vision 1", "Itel Vision 2", "Itel Vision 5 Plus",
        
        // Vivo - Y series
        "Vivo Y01", "Vivo Y02", "Vivo Y04",
        
        // Samsung
        "Galaxy J1", "Galaxy J2", "Galaxy J3", "Galaxy J4", "Galaxy J5", "Galaxy J6", "Galaxy J7",
        "Galaxy A01", "Galaxy A02", "Galaxy A03", "Galaxy A10", "Galaxy A11", "Galaxy A12",
        "Galaxy A01", "Galaxy A02", "Galaxy A03", 
        "Galaxy A05s", "Galaxy A10", "Galaxy A11", "Galaxy A12", "Galaxy M12",
        
        // Huawei/Honor
        "Huawei Y5", "Huawei Y6", "Huawei Y7", 
        "Honor 7A", "Honor 7S", "Honor 8A", "Honor 8S", "Honor 9A", "Honor 9S",
        
        // Bkav
        "Bkav Bphone B40", "Bkav Bphone B60", "Bkav Bphone B86", "Bkav Bphone B86s",
        "Bkav Bphone A40", "Bkav Bphone A50", "Bkav Bphone A60", "Bkav Bphone A85", "Bkav C85"
    )


    fun getDevicePerformanceLevel(context: Context): DevicePerformanceLevel {
        val cores = Runtime.getRuntime().availableProcessors()
        val totalRAM = getTotalRAM()
        val availableRAM = getAvailableRAM(context)
        val cpuFreqKHz = getCpuMaxFreqKHz()

        Log.d(TAG, "CPU cores: $cores, total RAM: ${totalRAM}MB, available RAM: ${availableRAM}MB, CPU freq: $cpuFreqKHz kHz")

        // 0) Android 12+: if OS reports media performance class 12+, treat like HIGH
        if (usePerformanceClass && isAndroid12PlusReportingFastMedia()) {
            return DevicePerformanceLevel.HIGH
        }

        // 1) Go Edition: goes straight to EXTRA_LOW
        if (useGoEditionCheck && isGoEdition(context)) {
            return DevicePerformanceLevel.EXTRA_LOW
        }

        // 2) Model blacklist - known weak models go straight to EXTRA_LOW
        if (useModelBlacklist && isInModelBlacklist()) {
            return DevicePerformanceLevel.EXTRA_LOW
        }

        // 3) Heuristic thresholds (treat unknown available RAM and unknown freq as eligible)
        val isEligible = cores > 2 &&
            totalRAM > 1500L &&
            (availableRAM < 1L || availableRAM >= 401L) &&
            (cpuFreqKHz < 0 || cpuFreqKHz >= 1_000_001)

        // Unknown readings pass this gate: available RAM of 0 or -1 passes, and so does a
        // frequency of -1. A total RAM of 0, which means the meminfo read failed, fails it and
        // gives EXTRA_LOW. For example, 4 cores, 3000 MB, -1 and -1 is eligible.
        if (!isEligible) {
            return DevicePerformanceLevel.EXTRA_LOW
        }

        // 4) Storage speed check: slow storage caps the level at LOW
        if (useStorageSpeedCheck && isStorageSlow(context)) {
            return DevicePerformanceLevel.LOW
        }

        // 5) High: many cores, high RAM/frequency, healthy headroom
        if (cores >= 6 && totalRAM >= 4_000L && cpuFreqKHz >= 1_800_000 && availableRAM > 600L) {
            // A frequency of -1 or available RAM of 600 MB or less blocks this tier. For example,
            // 8 cores, 6000 MB, frequency -1 and 2000 MB free falls through to MEDIUM.
            return DevicePerformanceLevel.HIGH
        }

        // 6) Medium: when not meeting High criteria
        if (cores >= 4 && totalRAM >= 2_000L && availableRAM > 600L) {
            return DevicePerformanceLevel.MEDIUM
        }

        // 7) Otherwise meets Low baseline
        return DevicePerformanceLevel.LOW
    }

    private fun isAndroid12PlusReportingFastMedia(): Boolean {
        // MEDIA_PERFORMANCE_CLASS exists only from API 31, so older versions return false before
        // reading it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return false
        // Use at least Android 12 ("S") performance class value to treat as HIGH
        return Build.VERSION.MEDIA_PERFORMANCE_CLASS >= Build.VERSION_CODES.S
    }

    private fun isGoEdition(context: Context): Boolean {
        return try {
            // Any exception from the package manager counts as not low-RAM, so rating continues to
            // the later checks.
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_RAM_LOW)
        } catch (_: Exception) {
            false
        }
    }

    private fun isInModelBlacklist(): Boolean {
        // A null model is treated as not listed.
        val model = Build.MODEL ?: return false
        return modelBlacklist.any { model.contains(it, ignoreCase = true) }
    }

    private fun isStorageSlow(context: Context): Boolean {
        return try {
            // Only the write is timed; the delete happens after the measurement. Any exception
            // counts as slow storage, which caps the result at LOW.
            val testFile = File(context.cacheDir, "iotest.tmp")
            val startTime = System.nanoTime()
            
            testFile.writeText("test")
            // Integer division truncates, so 50.9 ms becomes 50 and is not over the threshold.
            val writeTime = (System.nanoTime() - startTime) / 1_000_000 // ms
            
            testFile.delete()
            
            // If write takes more than 50ms, storage is slow
            writeTime > 50
        } catch (e: Exception) {
            // If we can't test, assume it's slow
            true
        }
    }

    private fun getTotalRAM(): Long {
        return try {
            // Only the first line is read, expected as "MemTotal: <n> kB". The second token in kB
            // is divided by 1024, so 3_900_000 kB gives 3808 MB. A short line gives 0, and so does
            // a non-numeric token.
            val reader = RandomAccessFile("/proc/meminfo", "r")
            val line = reader.readLine()
            val parts = line.split("\\s+".toRegex())
            if (parts.size > 1) (parts[1].toLongOrNull() ?: 0L) / 1024 else 0L
        } catch (e: Exception) {
            Log.w(TAG, "Failed to read total RAM info", e)
            0L
        }
    }

    private fun getAvailableRAM(context: Context): Long {
        return try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            am.getMemoryInfo(memoryInfo)
            // availMem is a Long in bytes, so this is Long division to whole MB. The -1 fallback
            // passes the eligibility gate but fails the HIGH and MEDIUM tiers.
            memoryInfo.availMem / (1024 * 1024) // Convert to MB
        } catch (e: Exception) {
            Log.w(TAG, "Failed to read available RAM", e)
            -1L // Unknown, caller should treat as unknown and apply grace
        }
    }

    private fun getCpuMaxFreqKHz(): Int {
        return try {
            // Only cpu0 is read, and its value is in kHz. A missing file or an unparsable first
            // line yields -1.
            val maxFreqFile = File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq")
            if (!maxFreqFile.exists()) return -1
            maxFreqFile.useLines { lines ->
                lines.firstOrNull()?.toIntOrNull() ?: -1
            }
        } catch (e: Exception) {
            Log.w(TAG, "Failed to read CPU freq", e)
            -1
        }
    }

}
