/*
 * Starts voice input for the search fragment: it builds a free-form recognition intent in the
 * default locale with partial results on, opens the recognition window and starts listening.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import android.content.Intent
import android.speech.RecognizerIntent
import java.util.Locale

class SpeechRecognitionStarter(private val fragment: SearchInputFragment) : (() -> Unit) {
    override fun invoke() {
        val speechRec = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        speechRec.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE_MODEL,
            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
        )
        speechRec.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE,
            Locale.getDefault()
        )
        speechRec.putExtra(
            RecognizerIntent.EXTRA_PARTIAL_RESULTS,
            true
        )
        fragment.showSearchRecognitionWindow()
        // A fresh listener is attached before startListening so that this session's callbacks
        // reach the fragment.
        fragment.speechRecognizer.setRecognitionListener(SearchInputFragmentSpeechListener(fragment))
        fragment.speechRecognizer.startListening(speechRec)
    }
}
