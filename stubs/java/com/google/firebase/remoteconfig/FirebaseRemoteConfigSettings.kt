// Stand-in for FirebaseRemoteConfigSettings of com.google.firebase:firebase-config (no registry here serves it), written
// from this app's caller (RemoteConfig.kt): the fetch timeout and the minimum interval between fetches.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor(
    val fetchTimeoutInSeconds: Long,
    val minimumFetchIntervalInSeconds: Long,
) {
    class Builder {
        /**
         * Accepts negative values; the library's setter throws IllegalArgumentException.
         */
        var fetchTimeoutInSeconds = 60L
        var minimumFetchIntervalInSeconds = 12 * 60 * 60L

        fun build() = FirebaseRemoteConfigSettings(fetchTimeoutInSeconds, minimumFetchIntervalInSeconds)
    }
}
