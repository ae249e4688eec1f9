package com.lanlevio.singBox.ktx

import android.net.IpPrefix
import androidx.annotation.RequiresApi
import com.lanlevio.libbox.RoutePrefix
import java.net.InetAddress

/**
 * The libbox route prefix as an Android [IpPrefix], for VpnService.Builder.addRoute/excludeRoute.
 */
@RequiresApi(33)
fun RoutePrefix.toIpPrefix(): IpPrefix = IpPrefix(InetAddress.getByName(address()), prefix())
