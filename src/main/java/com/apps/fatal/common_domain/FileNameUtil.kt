/*
 * Builds timestamped file names and reads, replaces or appends extensions, always splitting a name
 * at its last dot. Timestamps come from the local calendar, and each part is zero-padded to a
 * fixed width.
 */
package com.apps.fatal.common_domain

import java.util.Calendar

object FileNameUtil {
    /**
     * Format 'Image_yyyy-mm-dd_hh-mm-ss_lll'.
     */
    fun generateImageName(prefix: String = "Image"): String =
        generateName(prefix)

    /**
     * Format '<prefix>_yyyy-mm-dd_hh-mm-ss_lll'.
     */
    fun generateName(prefix: String): String =
        "${prefix}_${getDateSuffix()}"

    /**
     * Returns extension from the passed [fileName] or null if the
     * file has no extension.
     */
    fun getExtension(fileName: String): String? {
        // Returns null both when there is no dot and when the dot is last: "photo." gives null,
        // "a.tar.gz" gives "gz".
        val extensionIndex = fileName.lastIndexOf(EXT_SEPARATOR)
        return if (extensionIndex != -1 && extensionIndex < fileName.length - 1) {
            fileName.substring(extensionIndex + 1)
        } else null
    }

    /**
     * Sets [extension] to the passed [fileName].
     */
    fun setExtension(fileName: String, extension: String): String {
        // Keeps everything up to and including the last dot, so setExtension("a.tar.gz", "zip")
        // gives "a.tar.zip". A name with no dot gets a separator added, and ".bashrc" becomes
        // ".zip".
        val extensionIndex = fileName.lastIndexOf(EXT_SEPARATOR)
        return if (extensionIndex != -1)
                fileName.substring(0, extensionIndex + 1) + extension
            else
                addExtension(fileName, extension)
    }

    /**
     * Adds [extension] to the end of [fileName].
     */
    fun addExtension(fileName: String, extension: String): String =
        "$fileName$EXT_SEPARATOR$extension"

    /**
     * Uses the default time zone and the 24-hour field. A MONTH index of 2 becomes "03", and 7 ms
     * becomes "007".
     */
    private fun getDateSuffix(): String {
        val calendar = Calendar.getInstance()
        return "${calendar[Calendar.YEAR]}" +
                "-${twoDigits(calendar[Calendar.MONTH] + 1)}" + // Jan is 0, so we need to add 1.
                "-${twoDigits(calendar[Calendar.DATE])}" +
                "_${twoDigits(calendar[Calendar.HOUR_OF_DAY])}" +
                "-${twoDigits(calendar[Calendar.MINUTE])}" +
                "-${twoDigits(calendar[Calendar.SECOND])}" +
                "_${threeDigits(calendar[Calendar.MILLISECOND])}"
    }

    /**
     * padStart only adds zeros, so a value wider than the target width, such as a year, is kept
     * whole.
     */
    private val twoDigits: (Int) -> String = { padZero(it, 2) }
    private val threeDigits: (Int) -> String = { padZero(it, 3) }

    private fun padZero(value: Int, digitsNumber: Int) =
        value.toString().padStart(digitsNumber, '0')

    private const val EXT_SEPARATOR = "."
}
