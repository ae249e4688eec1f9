// Stand-in for FirebaseStorage of com.google.firebase:firebase-storage (no registry here serves it), written from this
// app's caller (VpnRepositoryImpl.2.kt). There is no Cloud Storage server here: every download fails.
package com.google.firebase.storage

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException

class FirebaseStorage private constructor(private val bucketUrl: String) {

    /** The root of the bucket. */
    val reference: StorageReference get() = StorageReference(bucketUrl, "")

    companion object {
        @JvmStatic
        fun getInstance(url: String) = FirebaseStorage(url.trimEnd('/'))
    }
}

class StorageReference internal constructor(private val bucketUrl: String, val path: String) {

    fun child(pathString: String) = StorageReference(bucketUrl, "$path/${pathString.trim('/')}")

    /** Fails as a download does when no storage server can be reached. */
    fun getBytes(maxDownloadSizeBytes: Long): Task<ByteArray> =
        Tasks.forException(IOException("No storage server is reachable for $bucketUrl$path"))
}
