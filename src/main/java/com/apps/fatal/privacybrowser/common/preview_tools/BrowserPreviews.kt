/*
 * Saves tab thumbnails and the home preview as JPEG files in one directory and loads them back as
 * bitmaps, downsampled toward a width hint. Writes and deletes go through a single-threaded
 * dispatcher, so they run in order, while loads run in parallel on IO. An in-memory map records
 * when each key was last written, and lastTimePreviewUpdated prefers it over file timestamps.
 */
package com.apps.fatal.privacybrowser.common.preview_tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.apps.fatal.privacybrowser.common.TIME_NOW
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Tab thumbnails and the shared home preview, stored as image files in the app's files dir, so
 * they outlive a restart. Writes and deletes run one at a time in call order.
 */
class BrowserPreviews(private val context: Context) {

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Parallelism 1 serialises file changes, so a delete issued after a save runs after it.
     */
    private val writer = Dispatchers.IO.limitedParallelism(1)
    /**
     * Read from caller threads and written by the writer, hence concurrent. Entries are set only
     * after a successful write.
     */
    private val updateTimes = ConcurrentHashMap<String, Long>()

    private val dir: File by lazy { File(context.filesDir, DIR_NAME).also { it.mkdirs() } }

    private fun fileOf(key: String) = File(dir, "$key.jpg")

    /**
     * Returns at once. onSaved runs on the writer only when the file was written and is skipped on
     * failure.
     */
    fun saveThumbnail(tid: String, bitmap: Bitmap, onSaved: suspend (String) -> Unit) {
        scope.launch(writer) {
            if (write(tid, bitmap)) onSaved(tid)
        }
    }

    fun saveHomePreview(bitmap: Bitmap, onSaved: suspend () -> Unit) {
        scope.launch(writer) {
            if (write(HOME_KEY, bitmap)) onSaved()
        }
    }

    fun loadThumbnail(request: ImageLoadRequest): Deferred<Bitmap?> = load(request.url, request.sizeHint)

    fun getHomePreview(sizeHint: Int? = null): Deferred<Bitmap?> = load(HOME_KEY, sizeHint)

    /**
     * 0 when no preview is stored for the key.
     */
    fun lastTimePreviewUpdated(tid: String): Long =
        updateTimes[tid] ?: fileOf(tid).lastModified()

    fun deleteThumbnail(tid: String) {
        // The entry is removed now so callers stop seeing the time at once, and again after the
        // delete in case a save queued earlier set it meanwhile.
        updateTimes.remove(tid)
        scope.launch(writer) {
            fileOf(tid).delete()
            updateTimes.remove(tid)
        }
    }

    fun clearThumbnails() {
        updateTimes.clear()
        scope.launch(writer) {
            // Deletes everything in the directory, including the home preview and any leftover
            // .tmp file.
            dir.listFiles()?.forEach { it.delete() }
            updateTimes.clear()
        }
    }

    private fun write(key: String, bitmap: Bitmap): Boolean =
        runCatching {
            val file = fileOf(key)
            val tmp = File(dir, "$key.tmp")
            tmp.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
            // Renamed into place so a reader never sees a half-written file.
            if (!tmp.renameTo(file)) error("cannot replace $file")
            // Set only after the rename, so a failed write keeps the previous time.
            updateTimes[key] = TIME_NOW
        }.onFailure { Timber.tag("BrowserPreviews").e(it) }.isSuccess

    private fun load(key: String, sizeHint: Int?): Deferred<Bitmap?> =
        scope.async {
            runCatching {
                val file = fileOf(key)
                // A missing file gives null rather than an error.
                if (!file.exists()) return@runCatching null
                val options = BitmapFactory.Options()
                if (sizeHint != null && sizeHint > 0) {
                    // This pass fills only outWidth and outHeight and allocates no pixels.
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(file.path, options)
                    // The largest power of two that keeps the width at or above the hint.
                    var sample = 1
                    // Example: width 1000, hint 300. 1000/2 = 500 ≥ 300 gives sample 2. 1000/4 =
                    // 250 < 300 stops, so the image decodes about 500 wide.
                    while (options.outWidth / (sample * 2) >= sizeHint) sample *= 2
                    options.inJustDecodeBounds = false
                    options.inSampleSize = sample
                }
                // Null also when decoding fails; any thrown error is logged and becomes null.
                BitmapFactory.decodeFile(file.path, options)
            }.onFailure { Timber.tag("BrowserPreviews").e(it) }.getOrNull()
        }

    companion object {
        private const val DIR_NAME = "tab_previews"
        // The key OpenedTabsManager.lastTimePreviewUpdated uses for home tabs.
        private const val HOME_KEY = "00-home"
        /**
         * JPEG quality on the 0 to 100 scale that compress takes.
         */
        private const val QUALITY = 80
    }
}
