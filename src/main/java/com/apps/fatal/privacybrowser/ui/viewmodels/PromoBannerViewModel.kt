/*
 * Drives a promo banner: picking a variant maps it to a PromoBannerUiState and, when that state
 * has a timer, starts a per-second countdown published through timerState. The countdown length
 * and the variant 1 joined-users figure are fixed at construction. At most one timer job exists at
 * a time, and its completion clears timerJob so that a later startTimer counts down afresh.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels

import androidx.lifecycle.viewModelScope
import com.apps.fatal.common_ui.mvvm.BaseViewModel
import com.apps.fatal.privacybrowser.common.TIME_NOW
import com.apps.fatal.privacybrowser.common.PromoBannerVariant
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class PromoBannerViewModel @Inject constructor() : BaseViewModel() {
    private val _timerState = MutableStateFlow(PromoTimerState(remainingSec = null))
    val timerState: StateFlow<PromoTimerState> = _timerState.asStateFlow()

    private val _uiState = MutableStateFlow<PromoBannerUiState>(PromoBannerUiState.Initial)
    val uiState: StateFlow<PromoBannerUiState> = _uiState.asStateFlow()

    private var timerJob: Job? = null
    private var timerStartedTime: Long = 0

    /**
     * This is a day's seconds minus the seconds already into the current hour, taking TIME_NOW as
     * epoch milliseconds: 25 minutes into the hour gives 86400 - 1500 = 84900.
     */
    private val initialTimerValue: Int = SECONDS_IN_DAY - (TIME_NOW % 3600000L / 1000).toInt()
    private val usersJoinedTodayCount: Int = getUsersJoinedToday()

    private var currentVariant: PromoBannerVariant? = null

    fun getCurrentVariant(): PromoBannerVariant? = currentVariant

    fun setCurrentVariant(variant: PromoBannerVariant) {
        // Picking the current variant again leaves the state and the timer untouched.
        if (currentVariant == variant) return
        currentVariant = variant

        _uiState.update { prevState ->
            val newState = when (variant) {
                PromoBannerVariant.VAR_1_LIMITED_OFFER_BADGE -> PromoBannerUiState.Variant1(usersJoinedTodayCount)
                PromoBannerVariant.VAR_2_RED_FRAME -> PromoBannerUiState.Variant2
                PromoBannerVariant.VAR_3_GIFT_BADGE -> PromoBannerUiState.Variant3
            }
            // startTimer returns at once if a timer job already exists.
            if (newState.hasTimer) startTimer()

            newState
        }
    }

    fun startTimer() {
        if (timerJob != null) return

        timerStartedTime = TIME_NOW
        updateTimerState(initialTimerValue)

        timerJob = viewModelScope.launch {
            delay(1000)
            while (isActive) {
                // Elapsed time comes from the start timestamp rather than a tick count, so late
                // delays don't skew it; 3.4 s rounds to 3.
                val elapsedSeconds = ((TIME_NOW - timerStartedTime) / 1000.0).roundToInt()
                val remainingSec = initialTimerValue - elapsedSeconds

                // A negative remainder shows as 0, and the loop ends after emitting it.
                updateTimerState(max(remainingSec, 0))
                if (remainingSec <= 0) break

                delay(1000)
            }
        }.also {
            it.invokeOnCompletion {
                timerJob = null
            }
        }
    }

    fun stopTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    private fun updateTimerState(value: Int) {
        _timerState.update { prevState ->
            prevState.copy(remainingSec = value)
        }
    }

    override fun onCleared() {
        super.onCleared()
        stopTimer()
    }

    // -- variant 1
    private fun getUsersJoinedToday(): Int {
        val dateTime = DateTime(TIME_NOW)
        val startOfDay = dateTime.withTimeAtStartOfDay()
        // The base is the epoch seconds of midnight in the default time zone, modulo 1000, plus
        // 2987, so it lies between 2987 and 3986.
        val initialCount = ((startOfDay.millis / 1000).toInt().rem(1000)) + MIN_JOINED_USERS
        // This gives 5% to 29% of the base, varying by day of year: base 3000 on day 30 gives (5 +
        // 5) * 3000 / 100 = 300.
        val maxCount = ((dateTime.dayOfYear.rem(25) + 5) * initialCount) / 100

        // The share of the day elapsed scales that maximum, so at noon the example yields 3000 +
        // 150 = 3150.
        return initialCount + ((dateTime.secondOfDay().get() / SECONDS_IN_DAY.toFloat()) * maxCount)
            .roundToInt()
    }

    companion object {
        private const val MIN_JOINED_USERS = 2987
        private const val SECONDS_IN_DAY = 86400
        private const val MAX_TIMER_VALUE_SEC = 24 * 3600
    }
}
