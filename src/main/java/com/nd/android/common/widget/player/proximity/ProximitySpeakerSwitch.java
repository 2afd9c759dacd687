/*
 * Routes audio between the loudspeaker and the earpiece from proximity-sensor readings while a
 * player is active. start caches the audio and sensor services, the default proximity sensor and
 * one listener, then registers that listener. Each sensor event either restores normal mode with
 * the speaker on or moves audio to a call mode with the speaker off, and both paths notify the
 * SwitchCallback. stop unregisters the listener and, if the mode is not normal, restores speaker
 * mode without a toast. The cached objects persist across start/stop pairs, while context and
 * callback are replaced on each start.
 */
package com.nd.android.common.widget.player.proximity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.widget.Toast;

import com.nd.android.common.widget.player.PlayerResources;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ProximitySpeakerSwitch implements ProximitySwitch {
    /**
     * Last raw reading, the first value of the event; only the listener writes it, and it is
     * compared with the sensor's maximum range.
     */
    private float proximityValue;

    private Context context;

    private SensorManager sensorManager;
    private Sensor sensorProximity;
    private SensorEventListener sensorListener;
    private AudioManager audioManager;
    private SwitchCallback callback;

    public ProximitySpeakerSwitch() {
        super();
    }

    @Override
    public void start(final Context context, SwitchCallback callback) {
        this.callback = callback;
        this.context = context;
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        if (sensorProximity == null) {
            sensorProximity = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }
        // The listener is built once and reused, so calling start again after stop registers the
        // same object and resumes events.
        if (sensorListener == null) {
            sensorListener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    // While a wired headset is plugged in, readings are ignored and the current
                    // routing is left as it is.
                    if (!audioManager.isWiredHeadsetOn()) {
                        proximityValue = event.values[0];
                        // A reading equal to the sensor's maximum range counts as far and selects
                        // the speaker; any other value counts as near and routes to the earpiece.
                        // For example, with a 5.0 maximum, a reading of 5.0 picks the speaker and
                        // 0.0 the earpiece.
                        boolean isSpeaker = (proximityValue == sensorProximity.getMaximumRange());
                        // On two device models matched exactly by Build.MODEL, a fixed reading
                        // replaces the maximum-range test.
                        if (android.os.Build.MODEL.equals("Redmi Note 3")) {
                            isSpeaker = (proximityValue == 5);
                        }
                        if (android.os.Build.MODEL.equals("KIW-AL10")) {
                            isSpeaker = (proximityValue == 9);
                        }
                        if (isSpeaker) {
                            applySpeakerMode(false);
                        } else {
                            switchToEarpiece();
                        }
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {

                }
            };
        }
        // Registration happens on every start, even when everything above was already cached.
        sensorManager.registerListener(sensorListener, sensorProximity, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void stop() {
        reset();
    }

    /**
     * Unregisters before restoring the speaker, so the listener stops driving the routing once it
     * has been undone.
     */
    protected void reset() {
        unregister();
        applySpeakerMode(true);
    }

    private void unregister() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    /**
     * Does nothing while the mode is already MODE_NORMAL, so repeated far readings show only one
     * toast. Otherwise the callback fires before the mode changes, the speakerphone is turned on
     * and normal mode is set. If the speaker still reports off, it is switched on again and the
     * voice-call volume is raised to its maximum. isEnd true suppresses the toast.
     */
    private void applySpeakerMode(boolean isEnd) {
        if (audioManager != null && audioManager.getMode() != AudioManager.MODE_NORMAL) {
            if (callback != null) {
                callback.onModeChanged();
            }
            audioManager.setSpeakerphoneOn(true);
            audioManager.setMode(AudioManager.MODE_NORMAL);

            if (!audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(true);
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
            }

            if (!isEnd) {
                Toast.makeText(context, PlayerResources.Strings.using_speaker_mode, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Needs the audio manager from start. On Lollipop and later the target mode is
     * MODE_IN_COMMUNICATION, and earlier it is MODE_IN_CALL. The toast appears only when the mode
     * actually changes, but the callback fires on every near reading.
     */
    private void switchToEarpiece() {
        if (audioManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (audioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    Toast.makeText(context, PlayerResources.Strings.using_incall_mode, Toast.LENGTH_SHORT).show();
                }
                // Calls the hidden AudioSystem.setForceUse through reflection with fixed
                // arguments; any reflection failure is only logged, and the mode set above stays.
                try {
                    Class<?> audioSystemClass = Class.forName("android.media.AudioSystem");
                    Method method = audioSystemClass.getMethod("setForceUse", int.class, int.class);
                    method.invoke(null, 1, 1);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else {
                if (audioManager.getMode() != AudioManager.MODE_IN_CALL) {
                    audioManager.setMode(AudioManager.MODE_IN_CALL);
                    Toast.makeText(context, PlayerResources.Strings.using_incall_mode, Toast.LENGTH_SHORT).show();
                }
            }
            if (callback != null) {
                callback.onModeChanged();
            }
            // Turning off the speakerphone also raises the voice-call stream to its maximum
            // volume; if the speaker is already off, nothing changes.
            if (audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(false);
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
            }
        }
    }

}
