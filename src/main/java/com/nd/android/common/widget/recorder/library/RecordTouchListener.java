/*
 * Turns a press on a view into an audio recording. A press creates a PublishSubject for that
 * recording. On onNext, its RecordSubscriber starts a half-second duration poll, an AMR_NB
 * MediaRecorder and a volume sampler. onError stops everything and either reports a timeout or
 * deletes the file and reports an error; onCompleted stops the recorder and reports the path.
 * Releasing finishes the recording, cancels it or rejects it as too short, and moving far above
 * the view toggles a cancel hint. Feedback goes through the RecordUi from the config.
 */
package com.nd.android.common.widget.recorder.library;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.support.v4.app.ActivityCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class RecordTouchListener implements View.OnTouchListener {

    private Subscription durationSubscription;
    /**
     * While this subscription is not unsubscribed, a recording counts as in progress.
     */
    private Subscription recordSubscription;
    private Subscription volumeSubscription;
    /**
     * While this permission request is still subscribed, onTouch ignores every event.
     */
    private Subscription permissionSubscription;
    private PublishSubject<Object> recordSubject;
    /**
     * Set together with volumeSubscription once the recorder has started, and checked before the
     * sampler is stopped on release.
     */
    private Observable<Long> timerObservable;

    private RecordUi ui;
    private AudioRecordConfig config;
    private MediaRecorder mediaRecorder;
    private Context context;
    private String filePath;

    /**
     * Remembers that the cancel hint is showing, so the recording hint is restored only once when
     * the finger comes back down.
     */
    private boolean cancelHintShown;

    public RecordTouchListener(AudioRecordConfig pAudioRecordConfig) {
        super();
        this.config = pAudioRecordConfig;
        this.ui = pAudioRecordConfig.getRecordUi();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Events are consumed by default; only the press that launches a permission request
        // returns false.
        boolean handled = true;

        if (permissionSubscription == null || permissionSubscription.isUnsubscribed()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    context = v.getContext();
                    // A denied microphone permission starts a request and skips recording; the
                    // user has to press again after granting it.
                    if (checkPermission(context)) {
                        handled = false;
                        break;
                    }

                    if (recordSubscription != null && !recordSubscription.isUnsubscribed()) {
                        break;
                    }

                    startRecording();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_POINTER_2_UP:
                case MotionEvent.ACTION_POINTER_3_UP:
                    if (null != recordSubscription && !recordSubscription.isUnsubscribed()) {
                        int y = (int) event.getY();
                        // y is relative to the view, so releasing more than 100 pixels above its
                        // top cancels the recording, e.g. at y = -150. Once the subject has
                        // received onError, the later onError and onCompleted calls here no longer
                        // reach RecordSubscriber. The first outcome therefore wins, and a
                        // cancelled file is deleted instead of being reported as finished.
                        if (y < -100) {
                            this.recordSubject.onError(new RecordException(this.context.getString(RecordResources.StringIds.audio_record_oper_cancel)));
                        }

                        // Measured by reading the file back. A failed read yields 0 and so also
                        // counts as too short; for example, with a 1000 ms minimum, a 700 ms clip
                        // fails here.
                        long duration = this.getRecordedDuration();
                        if (duration < this.config.getMinDuration()) {
                            this.recordSubject.onError(new RecordException(context.getString(RecordResources.StringIds.audio_record_too_short)));
                        }

                        // Stops amplitude sampling before onCompleted releases and nulls the
                        // mediaRecorder that the sampler reads.
                        if (this.timerObservable != null) {
                            this.volumeSubscription.unsubscribe();
                        }

                        this.recordSubject.onCompleted();
                        if (this.durationSubscription != null) {
                            // onCompleted does not stop the duration poll, so it is stopped here.
                            this.durationSubscription.unsubscribe();
                        }

                        // Clearing this subscription lets the next press start a new recording.
                        recordSubscription.unsubscribe();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (null != recordSubscription && !recordSubscription.isUnsubscribed()) {
                        int y = (int) event.getY();
                        // Beyond the same 100-pixel line, the cancel state is shown on every move,
                        // and the break skips the restore check below.
                        if (y < -100) {
                            ui.showCancelState();
                            cancelHintShown = true;
                            break;
                        }
                        if (cancelHintShown) {
                            ui.showRecordingState();
                            cancelHintShown = false;
                        }
                    }
                    break;
            }
        }

        return handled;
    }

    private void startRecording() {
        // A fresh subject is needed for each recording, because a subject that has received
        // onError or onCompleted cannot start another one.
        recordSubject = PublishSubject.create();
        // Schedulers.immediate keeps delivery on the calling thread. onNext(null) therefore runs
        // RecordSubscriber.onNext, which starts the recorder and the popup, before this method
        // continues.
        recordSubscription = recordSubject.observeOn(Schedulers.immediate()).subscribe(new RecordSubscriber());
        recordSubject.onNext(null);
        // Resets the time display to zero over the maximum in whole seconds; for example, a 60000
        // ms maximum shows 0/60.
        ui.updateDuration(0L, config.getMaxDuration() / 1000L);

    }

    /**
     * Checks only RECORD_AUDIO but requests it together with WRITE_EXTERNAL_STORAGE. Returns true
     * when a request was launched. A refusal shows the generic failure toast, and errors are only
     * logged.
     */
    private boolean checkPermission(final Context context) {
        boolean result = false;
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
            permissionSubscription = RxPermissions.getInstance(context).request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1() {
                        public void onPermissionResult(Boolean granted) {
                            if(!granted) {
                                Toast.makeText(context, RecordResources.StringIds.audio_record_failed, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void call(Object o) {
                            this.onPermissionResult((Boolean)o);
                        }
                    },
                    new Action1() {
                        public void onPermissionError(Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        @Override
                        public void call(Object o) {
                            this.onPermissionError((Throwable)o);
                        }
                    });
            result = true;
        }
        return result;
    }

    /**
     * Opens the growing file in a throwaway MediaPlayer to read its length in milliseconds. An
     * IOException leaves the result at 0, and the player is released in every case.
     */
    private long getRecordedDuration() {
        MediaPlayer tempMediaPlayer = null;
        long duration = 0L;
        tempMediaPlayer = new MediaPlayer();
        tempMediaPlayer.reset();

        try {
            tempMediaPlayer.setDataSource(this.filePath);
            tempMediaPlayer.prepare();
            duration = tempMediaPlayer.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            tempMediaPlayer.release();
        }

        return duration;
    }

    /**
     * The recorder is created and configured only when none exists, and RecordSubscriber's
     * terminal methods release it and set it to null. The path is fetched again for each
     * recording, and the file is created if it is missing.
     */
    private void startMediaRecorder() {
        try {
            if (mediaRecorder == null) {
                mediaRecorder = new MediaRecorder();
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            }

            filePath = this.config.getRecordPathProvider().getRecordPath();
            File e = new File(filePath);
            if (!e.exists()) {
                e.createNewFile();
            }

            mediaRecorder.setOutputFile(filePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
            // The popup appears only after start succeeds; on IOException the failure is logged
            // and reported as a record error, and no popup is shown.
            ui.showRecordUi();
        } catch (IOException e) {
            e.printStackTrace();
            recordSubject.onError(e);
        }
    }

    /**
     * Integer division already truncates; for example, 2750 ms gives 2.
     */
    private static long toSeconds(long duration) {
        return (int) Math.floor(duration / 1000);
    }

    private class RecordSubscriber extends Subscriber<Object> {
        private RecordSubscriber() {
        }

        /**
         * Releases the recorder before reporting the path. If stop throws IllegalStateException,
         * the recorder is still reset and released, but onRecordFinished is skipped.
         */
        public void onCompleted() {
            try {
                if (mediaRecorder != null) {
                    mediaRecorder.stop();
                    mediaRecorder.reset();
                    mediaRecorder.release();
                    mediaRecorder = null;
                }
                ui.onRecordFinished(filePath);
            } catch (IllegalStateException illegalstateexception) {
                mediaRecorder.reset();
                mediaRecorder.release();
                mediaRecorder = null;
            }
        }

        /**
         * Stops the poll and the recorder. A TimeoutException keeps the file and is reported
         * through onRecordTimeout; any other error, including a cancel, deletes the file at
         * filePath before onRecordError is called.
         */
        public void onError(Throwable throwable) {
            throwable.printStackTrace();
            if (durationSubscription != null) {
                durationSubscription.unsubscribe();
            }

            try {
                if (mediaRecorder != null) {
                    mediaRecorder.stop();
                    mediaRecorder.reset();
                    mediaRecorder.release();
                    mediaRecorder = null;
                }
            } catch (RuntimeException illegalstateexception) {
                mediaRecorder.reset();
                mediaRecorder.release();
                mediaRecorder = null;
            }

            if (throwable instanceof TimeoutException) {
                ui.onRecordTimeout(filePath, (TimeoutException) throwable);
            } else {
                File file = new File(filePath);
                file.delete();

                ui.onRecordError(throwable);
            }
        }

        /**
         * Each 500 ms tick is mapped to the measured duration on a computation thread and checked
         * again on the main thread. With a 60000 ms maximum, 12400 ms shows 12/60, while 60300 ms
         * stops volume sampling and raises a TimeoutException with the too-long text.
         */
        public void onNext(Object o) {
            durationSubscription = Observable.interval(500, TimeUnit.MILLISECONDS, Schedulers.computation()).map(new Func1() {
                public Long calculateDuration(Long aLong) {
                    long duration = getRecordedDuration();
                    return Long.valueOf(duration);
                }

                @Override
                public Object call(Object o) {
                    return this.calculateDuration((Long) o);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
                public void onTick(Long aLong) {
                    if (getRecordedDuration() > config.getMaxDuration()) {
                        volumeSubscription.unsubscribe();
                        recordSubject.onError(new TimeoutException(context.getString(RecordResources.StringIds.audio_record_too_long)));
                    } else {
                        ui.updateDuration(RecordTouchListener.toSeconds(aLong), config.getMaxDuration() / 1000L);
                    }
                }

                @Override
                public void call(Object o) {
                    this.onTick((Long) o);
                }
            });

            startMediaRecorder();
            // If startMediaRecorder failed, its onError path has already released and nulled
            // mediaRecorder, so no volume sampler is started.
            if (mediaRecorder == null) {
                return;
            }
            timerObservable = Observable.interval(config.getVolumeSampleInterval(), TimeUnit.MILLISECONDS, Schedulers.computation());
            volumeSubscription = timerObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new AmplitudeSubscriber());
        }
    }

    /**
     * Each tick passes MediaRecorder.getMaxAmplitude, the peak since the previous call, to the UI
     * volume display.
     */
    private class AmplitudeSubscriber extends Subscriber<Object> {
        private AmplitudeSubscriber() {
        }

        public void onCompleted() {
        }

        public void onError(Throwable throwable) {
            throwable.printStackTrace();
        }

        public void onNext(Object o) {
            int volume = mediaRecorder.getMaxAmplitude();

            ui.updateVolume(volume);
        }
    }
}
