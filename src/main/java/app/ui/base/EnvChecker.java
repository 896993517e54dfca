/*
 * Runs speech recognition through a SpeechRecognizer that is created on demand, and reports each
 * outcome to a single listener. start makes the recognizer on first use, attaches the inner
 * Listener and asks for free-form recognition. The Listener's onResults or onError destroys the
 * recognizer before delivering, so the next start builds a fresh one. stop leaves the recognizer
 * in place, so a later start reuses it. Only the listener set last is called, and with none set,
 * outcomes are dropped.
 */
package app.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Turns Chinese speech into text with the system's recognizer. The listener gets (failed, error,
 * text): a result as (false, null, text), a failure as (true, its code, null).
 */
public final class EnvChecker {
    private final Context context;
    private SpeechRecognizer recognizer;
    /**
     * Null until setResultListener is called; deliver checks for that and then does nothing.
     */
    private Function3<Boolean, String, String, Unit> listener;

    public EnvChecker(Context context) {
        this.context = context;
    }

    public void setResultListener(Function3<? super Boolean, ? super String, ? super String, Unit> listener) {
        // The cast is unchecked and only changes the static type. A listener declared on
        // supertypes of Boolean and String still accepts the arguments deliver passes.
        this.listener = (Function3<Boolean, String, String, Unit>) listener;
    }

    public void start() {
        // With no recognition service, ERROR_CLIENT's code is sent to the listener as text, and no
        // recognizer is made.
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            deliver(true, String.valueOf(SpeechRecognizer.ERROR_CLIENT), null);
            return;
        }
        // Kept until a result or error releases it, so repeated starts before an outcome share one
        // recognizer and one Listener.
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(context);
            recognizer.setRecognitionListener(new Listener());
        }
        // Free-form language model, with the language tag fixed to zh-CN.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        recognizer.startListening(intent);
    }

    public void stop() {
        if (recognizer != null) {
            recognizer.stopListening();
        }
    }

    private void release() {
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
    }

    private void deliver(boolean failed, String error, String text) {
        if (listener != null) {
            listener.invoke(failed, error, text);
        }
    }

    private final class Listener implements RecognitionListener {
        @Override
        public void onResults(Bundle results) {
            // The first entry is the text. A null or empty list becomes an empty string, which is
            // still reported as a success.
            ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            // The recognizer is released before delivery, so a listener that calls start again
            // finds the field null and gets a new recognizer rather than the destroyed one.
            release();
            deliver(false, null, texts == null || texts.isEmpty() ? "" : texts.get(0));
        }

        @Override
        public void onError(int error) {
            // Released first, for the same reason as in onResults. The error code reaches the
            // listener as a decimal string.
            release();
            deliver(true, String.valueOf(error), null);
        }

        @Override public void onReadyForSpeech(Bundle params) { }
        @Override public void onBeginningOfSpeech() { }
        @Override public void onRmsChanged(float rmsdB) { }
        @Override public void onBufferReceived(byte[] buffer) { }
        @Override public void onEndOfSpeech() { }
        @Override public void onPartialResults(Bundle partialResults) { }
        @Override public void onEvent(int eventType, Bundle params) { }
    }
}
