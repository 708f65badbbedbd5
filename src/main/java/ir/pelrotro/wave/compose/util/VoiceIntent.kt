package ir.pelrotro.wave.compose.util

import android.content.Intent
import android.speech.RecognizerIntent

/** The speech-recognizer intent for typing by voice, listening for Persian (fa-IR). */
fun voiceIntent(): Intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
    putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
    putExtra(RecognizerIntent.EXTRA_LANGUAGE, "fa-IR")
    putExtra(RecognizerIntent.EXTRA_PROMPT, "صحبت کنید")
}
