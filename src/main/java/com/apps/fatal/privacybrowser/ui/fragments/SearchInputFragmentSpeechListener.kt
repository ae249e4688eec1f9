/*
 * Receives callbacks from the fragment's speech recognizer and drives the search UI: it shows the
 * speak prompt when listening starts, feeds loudness into an animation, passes partial and final
 * transcripts to the fragment, and closes the recognition window after speech ends or on error.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.apps.fatal.common_domain.postDelayed
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.visible
import kotlinx.coroutines.Dispatchers

class SearchInputFragmentSpeechListener(private val fragment: SearchInputFragment) :
    RecognitionListener {
    override fun onReadyForSpeech(params: Bundle?) {
        fragment.binding.speakTxt.visible()
    }

    override fun onBeginningOfSpeech() {

    }

    override fun onRmsChanged(rmsdB: Float) {
        Log.e("micRes_Rms", rmsdB.toString())
        fragment.onRmsChangedAnimation(rmsdB)

    }

    override fun onBufferReceived(buffer: ByteArray?) {

    }

    override fun onEndOfSpeech() {
        fragment.binding.speakTxt.gone()
        fragment.animateToNormal()
        // The window closes 1200 ms after speech ends, on the main dispatcher; onResults schedules
        // its own delayed close as well, so two closes can run.
        fragment.lifecycleScope.postDelayed(
            1200, Dispatchers.Main
        ) {
            fragment.showSearchRecognitionWindow(false)
        }
    }

    override fun onError(error: Int) {
        // Errors close the window at once, without the animateToNormal reset used on the other
        // paths.
        Log.e("micRes_E", error.toString())
        fragment.showSearchRecognitionWindow(false)
    }

    override fun onResults(results: Bundle?) {
        val resultList =
            results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        Log.e("micRes_1", resultList.toString())
        // Only the first hypothesis in the list is used, and the true flag marks it as the final
        // result, unlike partial updates.
        resultList?.run {
            firstOrNull()?.let {
                fragment.onUpdateSpeechResult(it, true)
            }
        }
        fragment.animateToNormal()
        fragment.lifecycleScope.postDelayed(
            1200, Dispatchers.Main
        ) {
            fragment.showSearchRecognitionWindow(false)
        }
    }

    override fun onPartialResults(partialResults: Bundle?) {
        val resultList =
            partialResults?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        // Partial results are passed without the final flag, so the fragment's default for that
        // parameter applies; a null bundle or empty list is ignored.
        resultList?.run {
            firstOrNull()?.let { fragment.onUpdateSpeechResult(it) }
        }
        Log.e("micRes_", resultList.toString())

    }

    override fun onEvent(eventType: Int, params: Bundle?) {

    }

}
