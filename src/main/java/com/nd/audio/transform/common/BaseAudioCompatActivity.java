package com.nd.audio.transform.common;

import android.support.v7.app.AppCompatActivity;

/**
 * Base activity of the voice-to-text screens.
 */
public class BaseAudioCompatActivity extends AppCompatActivity {
}
