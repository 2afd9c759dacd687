/*
 * Stand-in for the iFlytek speech SDK's recognizer (com.iflytek.cloud), a device-like outside service that no
 * registry serves. It takes the audio written to it and, as it has no speech engine, answers with the
 * transcript given by the setting "iflytek.standin.transcript" (a system property) in the SDK's result JSON;
 * with no transcript set it reports the SDK's "no speech data" error 10118. Callbacks come on the main thread.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    public static final String TRANSCRIPT_SETTING = "iflytek.standin.transcript";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> mParams = new HashMap<>();
    private final ByteArrayOutputStream mAudio = new ByteArrayOutputStream();
    private RecognizerListener mListener;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        mParams.put(key, value);
        return true;
    }

    public String getParameter(String key) {
        return mParams.get(key);
    }

    public synchronized int startListening(RecognizerListener listener) {
        if (listener == null) {
            return 20012;
        }
        mListener = listener;
        mAudio.reset();
        return 0;
    }

    public synchronized int writeAudio(byte[] data, int offset, int length) {
        if (mListener == null) {
            return 21004;
        }
        mAudio.write(data, offset, length);
        return 0;
    }

    public synchronized void stopListening() {
        final RecognizerListener listener = mListener;
        mListener = null;
        if (listener == null) {
            return;
        }
        final String transcript = System.getProperty(TRANSCRIPT_SETTING);
        final boolean heard = mAudio.size() > 0 && transcript != null && transcript.length() > 0;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBeginOfSpeech();
                if (heard) {
                    listener.onResult(new RecognizerResult(toResultJson(transcript)), true);
                    listener.onEndOfSpeech();
                } else {
                    listener.onError(new SpeechError(10118, "no speech data"));
                }
            }
        });
    }

    public synchronized void cancel() {
        mListener = null;
        mAudio.reset();
    }

    public boolean isListening() {
        return mListener != null;
    }

    private static String toResultJson(String transcript) {
        try {
            JSONArray ws = new JSONArray();
            ws.put(new JSONObject().put("cw", new JSONArray().put(new JSONObject().put("w", transcript))));
            return new JSONObject().put("sn", 1).put("ls", true).put("ws", ws).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
