/*
 * Saves a bitmap as a PNG in shared storage and returns its content Uri. When the output cannot be
 * opened, it shows a message and asks for storage permission instead. The helper is built from an
 * activity or a fragment, and both are wrapped so that context lookup and the permission request
 * go through one path. On Android 10 and later it inserts a MediaStore image row under
 * DCIM/PrivacyBrowser and writes through the resolver; older versions write a file into the public
 * Downloads folder.
 */
package com.apps.fatal.common_ui

import android.content.Context
import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.apps.fatal.common_domain.ActivityOrFragmentWrapper
import com.apps.fatal.common_domain.ActivityWrapper
import com.apps.fatal.common_domain.FileNameUtil
import com.apps.fatal.common_domain.FragmentWrapper
import com.apps.fatal.common_domain.R
import com.apps.fatal.common_domain.contentUri
import com.apps.fatal.common_domain.requireContext
import com.apps.fatal.common_domain.string

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.OutputStream

/**
 * Save Image Helper
 *
 * This class is used for saving images.
 */
class SaveImageHelper private constructor(private val activityOrFragment: ActivityOrFragmentWrapper) {
    /**
     * Resolved again on each access, so the helper must be used while its activity or fragment is
     * attached.
     */
    private val context: Context
        get() = activityOrFragment.requireContext()

    constructor(activity: AppCompatActivity) : this(ActivityWrapper(activity))

    constructor(fragment: Fragment) : this(FragmentWrapper(fragment))

    /**
     * Save image as bitmap
     */
    fun writeBitmap(bitmap: Bitmap): Uri? {
        val fileName = FileNameUtil.generateImageName()
        // Only FileNotFoundException is handled here; any other failure from execute reaches the
        // caller.
        return try {
            execute(bitmap, fileName)
        } catch (e: FileNotFoundException) {
            Toast.makeText(context.applicationContext, string(R.string.no_storage_access), Toast.LENGTH_LONG).show()
            // The empty callback means no retry follows a grant, so this call still returns null
            // and the caller must save again.
            PermissionUtils.grantPermissionsStorage(activityOrFragment) {}
            null
        }
    }

    /**
     * Write the bitmap
     */
    @Throws(FileNotFoundException::class)
    private fun execute(bitmap: Bitmap, name: String): Uri {
        val (outputStream: OutputStream?, contentUri: Uri) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val resolver = context.contentResolver

            val contentValues = ContentValues()
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/PrivacyBrowser")

            // A null insert result becomes a NullPointerException, which writeBitmap does not
            // catch.
            val imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)!!

            Pair(resolver.openOutputStream(imageUri), imageUri)
        } else {
            val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString()
            val file = File(directory, "$name.png")

            Pair(FileOutputStream(file), file.contentUri()!!)
        }

        // PNG is lossless, so the quality value of 100 does not change the output.
        outputStream?.let { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        outputStream?.flush()
        outputStream?.close()

        // The bitmap is recycled even though it was passed in, so callers must not draw or reuse
        // it afterwards.
        bitmap.recycle()

        return contentUri
    }
}
