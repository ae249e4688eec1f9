/*
 * Registers the VPN layer's dependencies as one Koin module in the global context; each
 * caller-supplied lambda may return null to fall back to a default implementation. Everything is a
 * singleton except the notification contract, which is rebuilt for each service.
 */
package com.lanlevio.basevpn.refactor

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import com.lanlevio.basevpn.logger.DefaultLogger
import com.lanlevio.basevpn.logger.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

fun initVpnDependencies(
    logger: () -> Logger? = { null },
    notification: (Service) -> NotificationManagerContract? = { null },
    connectionStateManager: (Context) -> ConnectionStateManager? = { null }
) {
    // Koin refuses a second startKoin while already running, so call this once, before anything
    // resolves these types.
    GlobalContext.startKoin { modules(listOf(buildVpnModule(logger, notification, connectionStateManager))) }
}

private fun buildVpnModule(
    logger: () -> Logger? = { null },
    notification: (Service) -> NotificationManagerContract? = { null },
    connectionStateManager: (Context) -> ConnectionStateManager? = { null }
) = module {
    // A single keeps the Context from its first resolution; later parameters are ignored.
    single<NotificationManager> { (context: Context) ->
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    single<CoroutineScope> { MainScope() }
    single<Logger> { logger() ?: DefaultLogger() }
    single<ConnectionStateManager> { (context: Context) ->
        connectionStateManager(context) ?: DefaultConnectionStateManager(logger = get())
    }
    factory<NotificationManagerContract> { (service: Service) ->
        notification(service) ?: DefaultNotificationManager(
            service,
            get { parametersOf(service.applicationContext) },
            get()
        )
    }
}
