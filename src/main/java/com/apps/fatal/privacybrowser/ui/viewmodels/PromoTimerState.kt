/*
 * Timer snapshot; remainingSec stays null until a countdown first starts.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels

data class PromoTimerState(val remainingSec: Int?)
