package com.lanlevio.basevpn.configuration

import android.os.Parcelable

/**
 * A VPN engine's own configuration. It travels inside [VpnConfiguration] through a Parcel, so
 * every implementation is Parcelable.
 */
interface IVpnConfiguration : Parcelable
