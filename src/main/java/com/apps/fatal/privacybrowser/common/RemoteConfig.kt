/*
 * Wraps Firebase Remote Config in a singleton that sets itself up lazily: it applies the fetch
 * settings, registers in-app defaults for every declared parameter and exposes typed parameter
 * values. Any read of config runs init once, and init builds its defaults from the Param registry,
 * which each Param constructor fills. At launch, activateOnLaunch either waits for a first
 * fetchAndActivate or activates an earlier fetch and starts a background fetch for the next
 * launch. Both paths call onDone when their task completes, or at once if starting the task
 * throws.
 */
package com.apps.fatal.privacybrowser.common

import android.app.Activity
import com.apps.fatal.common_domain.error_reporting.ErrorReport
import com.apps.fatal.privacybrowser.BuildConfig
import com.google.firebase.installations.ktx.installations
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import timber.log.Timber

internal object RemoteConfig {
	// Minimum interval between fetches of the remote config.
	private const val MINIMUM_FETCH_INTERVAL_IN_SECONDS = 60L * 60 * 2
	// Timeout of a single remote config fetch.
	private const val CONNECTION_TIMEOUT_IN_SECONDS = 4L

	private var isInitialized = false

	/**
	 * Every read goes through init first, so no caller has to call init before using a parameter.
	 */
	private val config: FirebaseRemoteConfig get() {
		if (!isInitialized) {
			init()
		}

		return Firebase.remoteConfig
	}

	fun init() {
		if (isInitialized) {
			return
		} else {
			// The flag is set before any setup runs, so reading config below calls init again but
			// returns at once instead of recursing.
			isInitialized = true
		}

		val config = config
		config.setConfigSettingsAsync(remoteConfigSettings {
			fetchTimeoutInSeconds = CONNECTION_TIMEOUT_IN_SECONDS
			minimumFetchIntervalInSeconds = MINIMUM_FETCH_INTERVAL_IN_SECONDS
		})
		// The parameters are properties of this object, so all of them are constructed and
		// registered before init can run.
		config.setDefaultsAsync(
			Param.values.associate { it.name to it.defaultRawValue}
		)

		debugGetInstallationAuthToken()
	}

	fun activateOnLaunch(activity: Activity, onDone: () -> Unit) {
		Timber.v("activateOnLaunch()")

		val config = config
		// No fetch yet means onDone waits for the network, bounded by the 4-second fetch timeout.
		if (config.info.lastFetchStatus == FirebaseRemoteConfig.LAST_FETCH_STATUS_NO_FETCH_YET) {
			Timber.d("Remote config not fetched yet. Fetching...")
			update(activity, onDone)
		} else {
			Timber.d("Remote config already fetched. Activating...")
			activate(activity, onDone)

			// Fetch remote config again for the next app launch
			Timber.d("Fetching remote config in the background for next app launch")
			// This fetch stores values without activating them; the next launch takes the else
			// branch and activates them.
			config.fetch()
		}
	}

	private fun update(activity: Activity, onDone: () -> Unit) {
		try {
			val config = config
			val time = TIME_NOW

			// The listener is not tied to the activity's lifecycle, so onDone runs even if the
			// activity stops before the fetch completes.
			config.fetchAndActivate().addOnCompleteListener { task ->
				if (task.isSuccessful) {
					// The result is true when activation changed the active values.
					val updated = task.result
					Timber.i("Config params update success. Has changes: $updated.")
				} else {
					Timber.w("Config params update failed")
				}

				Timber.d("Remote config fetch took ${TIME_NOW - time} ms")

				// A throwing callback is logged here instead of escaping into the Task listener.
				try {
					onDone()
				} catch (t: Exception) {
					Timber.e(t, "FAILED to invoke onDone() after remote config update")
				}
			}
		} catch (t: Exception) {
			// If starting the fetch throws, onDone is still called so launch continues.
			Timber.e(t, "FAILED to fetch remote config with onDone()")

			onDone()
		}
	}

	private fun activate(activity: Activity, onDone: () -> Unit) {
		try {
			val config = config
			val time = TIME_NOW
			config.activate().addOnCompleteListener { task ->
				if (task.isSuccessful) {
					Timber.i("Remote config activated")
				} else {
					val text = "Remote config not activated (status: ${config.info.lastFetchStatus})"
					// The last fetch status picks the log level. For example, SUCCESS suggests the
					// fetched values were already active.
					when (config.info.lastFetchStatus) {
						FirebaseRemoteConfig.LAST_FETCH_STATUS_SUCCESS ->
							Timber.i("$text. Probably config already activated")
						FirebaseRemoteConfig.LAST_FETCH_STATUS_NO_FETCH_YET ->
							Timber.e("$text. Remote config not fetched yet")
						FirebaseRemoteConfig.LAST_FETCH_STATUS_THROTTLED ->
							Timber.w("$text. Last fetch throttled")
						FirebaseRemoteConfig.LAST_FETCH_STATUS_FAILURE ->
							Timber.w("$text. Last fetch failed")
						else ->
							Timber.e(ErrorReport("$text. Unknown fetch status"))
					}
				}

				Timber.d("Remote config activation took ${TIME_NOW - time} ms")

				try {
					onDone()
				} catch (t: Exception) {
					Timber.e(t, "FAILED to invoke onDone() after remote config activate")
				}
			}
		} catch (t: Exception) {
			Timber.e(t, "FAILED to activate remote config with onDone()")
			onDone()
		}
	}

	/**
	 * Fire-and-forget: the Task result is ignored and no callback is given.
	 */
	fun update() {
		try {
			config.fetchAndActivate()
		} catch (t: Exception) {
			Timber.e(t, "FAILED to fetch remote config")
		}
	}

	fun reset() {
		try {
			// isInitialized stays true afterwards, so init will not apply the settings and
			// defaults again.
			config.reset()
		} catch (t: Exception) {
			Timber.e(t, "FAILED to reset remote config")
		}
	}

	/**
	 * Does something only in debug builds; in release, onResult is never invoked. Passing false
	 * lets a cached token be returned.
	 */
	@Suppress("unused")
	fun debugGetInstallationAuthToken(onResult: ((String?) -> Unit)? = null) {
		if (BuildConfig.DEBUG) {
			val installations = Firebase.installations
			installations.getToken(false).addOnCompleteListener { task ->
				if (task.isSuccessful) {
					Timber.d("Installation auth token: ${task.result?.token}")
					onResult?.invoke(task.result?.token)
				} else {
					Timber.w(task.exception, "Unable to get Installation auth token")
					onResult?.invoke(null)
				}
			}
		}
	}

	/**
	 * T is the type of the raw default registered with Firebase and V the type returned to
	 * callers. The init block adds each instance to the shared registry, so declaring a parameter
	 * is enough to have its default registered.
	 */
	private abstract class Param<T: Any, V>(val name: String, val defaultRawValue: T) {
		companion object {
			private val _values = mutableListOf<Param<*, *>>()
			val values: List<Param<*, *>> get() = _values
		}

		abstract fun getValue(config: FirebaseRemoteConfig): V
		/**
		 * Reads through the outer config getter, so reading a value triggers init if needed.
		 */
		val value: V
			get() = getValue(config)

		init {
			_values.add(this)
		}
	}
	private abstract class SimpleParam<T: Any>(name: String, defaultValue: T):
		Param<T, T>(name, defaultValue)
	private class BooleanParam(name: String, defaultValue: Boolean)
		: SimpleParam<Boolean>(name, defaultValue) {
		override fun getValue(config: FirebaseRemoteConfig) = config.getBoolean(name)
	}
	private class LongParam(name: String, defaultValue: Long)
		: SimpleParam<Long>(name, defaultValue) {
		override fun getValue(config: FirebaseRemoteConfig) = config.getLong(name)
	}
	private class DoubleParam(name: String, defaultValue: Double)
		: SimpleParam<Double>(name, defaultValue) {
		override fun getValue(config: FirebaseRemoteConfig) = config.getDouble(name)
	}
	private class StringParam(name: String, defaultValue: String)
		: SimpleParam<String>(name, defaultValue) {
		override fun getValue(config: FirebaseRemoteConfig) = config.getString(name)
	}
	/**
	 * The raw default is the constant's name, or empty when there is no default constant.
	 */
	private class EnumParam<T : Enum<T>>(
		name: String,
		private val defaultValue: T?,
		private val parseValue: (String) -> T?
	) : Param<String, T?>(name, defaultValue?.toParamValue() ?: "") {
		/**
		 * Example: a stored "compact" matches a constant named COMPACT because the comparison
		 * ignores case; a string that matches no constant falls back to defaultValue.
		 */
		override fun getValue(config: FirebaseRemoteConfig): T? {
			val value = config.getString(name)
			return parseValue(value) ?: defaultValue
		}
	}
	// Parses the raw value as a constant of T, ignoring case
	private inline fun <reified T : Enum<T>> oneOf(name: String, defaultValue: T? = null):
		EnumParam<T> = EnumParam(name, defaultValue) { value ->
			enumValues<T>().firstOrNull { it.toParamValue().equals(value, true) }
		}

	/**
	 * The same name is used for the registered default and for parsing, so the two always agree.
	 */
	private fun <T : Enum<T>> T.toParamValue() = name

	//region Params
	private val PROMO_BANNER_VARIANT = oneOf<PromoBannerVariant>("promo_banner_variant")
	/**
	 * No default is given, so this is null unless the active string matches a PromoBannerVariant
	 * constant.
	 */
	val promoBannerVariant get() = PROMO_BANNER_VARIANT.value

	/**
	 * The default applies until a fetched value is activated. Each getter re-reads the active
	 * config on every access, so values can change after activate without a restart.
	 */
	private val ONBOARDING_ENABLED = BooleanParam(
		"onboarding_enabled",
		true
	)
	val onboardingEnabled get() = ONBOARDING_ENABLED.value

	private val SHOW_VPN_ON_HOME = BooleanParam(
		"show_vpn_on_home", false
	)
	val showVpnOnHome get() = SHOW_VPN_ON_HOME.value

	private val TUTORIAL_VPN_ENABLED = BooleanParam(
		"tutorial_vpn_enabled", true
	)
	val tutorialVpnEnabled get() = TUTORIAL_VPN_ENABLED.value

	private val REPORT_ALL_ERRORS = BooleanParam(
		"report_all_errors", true
	)
	val reportAllErrors get() = REPORT_ALL_ERRORS.value
	//endregion
}
