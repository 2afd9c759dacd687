/*
 * Converts an audio file to text with the iFlytek speech recognizer and caches the text in SQLite
 * under a hash. recognize() shows loading, resets the per-run state, then starts a background job
 * that either emits the cached text or converts AMR to WAV, reads the bytes and feeds them to the
 * recognizer. Partial results arrive through recognizerListener, are stored by sequence number in
 * resultMap, and are joined and pushed to the view each time. Once the last result is flagged, the
 * joined text is saved to the cache. init() must run before recognize() so that the recognizer
 * exists.
 */
package com.nd.audio.transform.speech;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.nd.audio.transform.R;
import com.nd.audio.transform.db.AudioResultDao;
import com.nd.audio.transform.presenter.AudioToTextPresenter;
import com.nd.media.amr.Amr2WavDecoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SpeechAudioToTextPresenter implements AudioToTextPresenter {

	private SpeechRecognizer recognizer;
	private AudioToTextPresenter.AudioToTextView view;
	
	/**
	 * The LinkedHashMap keeps segments in arrival order; a repeated sn key replaces the earlier
	 * text at its original position instead of adding a second copy.
	 */
	private HashMap<String, String> resultMap = new LinkedHashMap<>();
	private String currentMd5;
	private boolean lastResultReceived;
	
	public SpeechAudioToTextPresenter(AudioToTextPresenter.AudioToTextView view){
		this.view = view;
	}
	
	@Override
	public void init(Context context){
		// 将占位符替换成申请的APPID
		// 请勿在“=”与appid之间添加任何空字符或者转义符
		SpeechUtility.createUtility(context, "appid=YOUR_APP_ID");
		// 使用SpeechRecognizer对象，可根据回调消息自定义界面；
		recognizer = SpeechRecognizer.createRecognizer(context, initListener);
		//设置听写参数
		recognizer.setParameter("audio_source", "-1");
		recognizer.setParameter("vad_eos", "10000");	//设置超时检测时间
		recognizer.setParameter("sample_rate", "8000");	//设置采样率
	}
	
	@Override
	public void recognize(final Context context, final String localFilePath, final String md5){
		if(view != null){
			view.showLoading();
		}
		
		// Reset before starting, so results of an earlier run are neither joined in nor cached
		// under the new hash.
		currentMd5 = md5;
		resultMap.clear();
		lastResultReceived = false;
		Observable<String> observable = createRecognitionObservable(context, localFilePath, md5);
		// onNext only ever carries cached text; freshly recognized text reaches the view through
		// recognizerListener, not this subscriber.
		observable.subscribe(new Subscriber<String>() {
			
			@Override
			public void onNext(String t) {
				showResult(t);
			}
			
			@Override
			public void onCompleted() {
				
			}
			
			@Override
			public void onError(Throwable e) {
				// Errors from the background job already hold a user-facing string, which is shown
				// as is.
				if(view != null && e != null){
					view.showError(e.getMessage());
				}
			}
		});
	}
	
	private void showResult(String content){
		if(view != null){
			view.showResult(content);
		}
	}
	
	private Observable<String> createRecognitionObservable(final Context context, final String localFilePath, final String md5){
		// The job runs on the io scheduler because it does database and file work, and its events
		// are observed on the main thread so the view can be updated directly.
		return Observable.create(new Observable.OnSubscribe<String>() {
			
			@Override
			public void call(Subscriber<? super String> subscriber) {
				try{
					// 1. 从缓存中获取识别结果
					if(!TextUtils.isEmpty(md5)){
						String cachedResult = AudioResultDao.queryResult(context, md5);
						if(!TextUtils.isEmpty(cachedResult)){
							subscriber.onNext(cachedResult);
							return;
						}
					}
					
					// 2. 开始转换
					int ret = recognizer.startListening(recognizerListener);
					// A non-zero return code means the session did not start; it is logged and
					// reported with the generic failure string.
					if (ret != 0) {
						subscriber.onError(new Throwable(context.getString(R.string.audio_sdk_audio_to_text_failed)));
						Log.e("AudioToText", "语音识别失败, 错误码:" + ret);
					} else {
						// 音频流识别
						String path = convertAmrToWav(localFilePath);
						byte[] audioData = null;
						try {
							audioData = readFileBytes(path);
						} catch (IOException e) {
							e.printStackTrace();
						}
						
						if(audioData != null){
							//每次写入1024字节
							int times = audioData.length / 1024;
							if(times == 0){
								recognizer.writeAudio(audioData, 0, audioData.length);
							}else{
								int offset = 0;
								for(int i = 0; i < times; i++){
									recognizer.writeAudio(audioData, offset, 1024);
									offset += 1024;
								}
								if((audioData.length - offset) > 0){
									recognizer.writeAudio(audioData, offset, audioData.length - offset);
								}
							}
							// Marks the end of input; recognition results then come back through
							// recognizerListener.
							recognizer.stopListening();
						}else{
							// Without audio bytes, the session that was started is cancelled
							// before the failure is reported.
							recognizer.cancel();
							subscriber.onError(new Throwable(context.getString(R.string.audio_sdk_audio_to_text_failed)));
							Log.e("AudioToText", "读取音频流失败");
						}
					}
				}catch(Exception e){
					e.printStackTrace();
					subscriber.onError(new Throwable(context.getString(R.string.audio_sdk_audio_to_text_failed)));
				}finally{
					// Ends the stream on every path, including the early return after a cache hit.
					subscriber.onCompleted();
				}
			}
		}).subscribeOn(Schedulers.io()) .observeOn(AndroidSchedulers.mainThread());
	}
	
	/**
	 * 将amr文件转换为wav文件
	 * @param inputfile amr文件路径
	 * @return wav文件路径
	 */
	public static String convertAmrToWav(String inputfile)
	{
		File amr = new File(inputfile);
		// The output file sits in the external storage root and is named by the current time in
		// milliseconds; an existing file of that name is replaced.
		String targetPath = Environment.getExternalStorageDirectory() + File.separator + System.currentTimeMillis() + ".wav";
		File toFile = new File(targetPath);

		if (toFile.exists())
		{
			toFile.delete();
		}

		try
		{
			toFile.createNewFile();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		Amr2WavDecoder.convert(amr.getPath(), toFile.getPath());

		return toFile.getPath();
	}
	
	public static byte[] readFileBytes(String audioPath) throws IOException {  
        File f = new File(audioPath);  
        FileInputStream fis = new FileInputStream(f);  
        ByteArrayOutputStream os=new ByteArrayOutputStream(1024);  
        byte[] b=new byte[1024];  
        int n;  
        while((n=fis.read(b))!=-1){  
            os.write(b, 0, n);  
        }  
        fis.close();  
        os.close();  
        // The file is deleted after it is read, so the temporary WAV from convertAmrToWav does not
        // stay on disk; the bytes remain only in the returned array.
        if(f!=null && f.exists())
        	f.delete();
        return os.toByteArray();  
    } 
	
	private void putResult(RecognizerResult results){
		// The same result string is parsed twice, once for its text and once for its sn sequence
		// field; if parsing fails, sn stays null, and that still works as a map key.
		String resultText = parseResultJson(results.getResultString());
		String sn = null;
		JSONObject resultJson;
		try {
			resultJson = new JSONObject(results.getResultString());
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		resultMap.put(sn, resultText);
	}
	
	private String joinResults(){
		StringBuffer resultBuffer = new StringBuffer();
		// Concatenates the segments in map order, with no separators.
		for (String key : resultMap.keySet()) {
			resultBuffer.append(resultMap.get(key));
		}
		return resultBuffer.toString();
	}
	
    public static String parseResultJson(String json){
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);
            // Text is built from the first candidate (cw[0]) of each word in ws: ws
            // [{cw:[{w:"a"}]},{cw:[{w:"b"}]}] gives "ab". Any parse error stops the loop and
            // returns what was collected so far.
            JSONArray words = joResult.getJSONArray("ws");

            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        }catch(Exception e){
        	e.printStackTrace();
        }
        return ret.toString();
    }

    private InitListener initListener = new InitListener() {

		@Override
		public void onInit(int code) {
			Log.d("AudioToText", "SpeechRecognizer init() code = " + code);
		}
	}; 
	
	private RecognizerListener recognizerListener = new RecognizerListener(){

		@Override
		public void onBeginOfSpeech() {
		}

		@Override
		public void onError(SpeechError error) {
			if(view != null && error != null){
				// Error code 10118 gets the same no-data message used for empty results; any other
				// error shows the plain description from SpeechError.
				if(error.getErrorCode() == 10118){
					view.showError(view.getContext().getResources().getString(R.string.audio_sdk_audio_no_data_failed));
				}else{
					view.showError(error.getPlainDescription(true));
				}
			}
		}

		@Override
		public void onEndOfSpeech() {
			// Caches only after the last-result flag has been seen; cacheResult also skips an
			// empty text or hash.
			if(view != null && lastResultReceived){
				// 缓存结果
				String resultString = joinResults();
				cacheResult(view.getContext(), currentMd5, resultString);
			}
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			// Each partial result updates the view with the full text joined so far, not just the
			// new segment.
			putResult(results);
			Log.d("AudioToText", results.getResultString());
			String resultString = joinResults();
			showResult(resultString);
			if(isLast){
				lastResultReceived = true;
				// 缓存结果
				if(view != null){
					cacheResult(view.getContext(), currentMd5, resultString);
				}
			}
		}

		@Override
		public void onVolumeChanged(int volume, byte[] data) {
			Log.d("AudioToText", "返回音频数据：" + data.length);
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
		
	};
	
	private void cacheResult(final Context context, final String md5, final String result){
		// Nothing is stored without a hash to look it up by, or when the text is empty.
		if(TextUtils.isEmpty(md5) || TextUtils.isEmpty(result)){
			return;
		}
		// The insert runs on the io scheduler with no observer, and any failure is only printed.
		Observable.create(new Observable.OnSubscribe<Void>() {

			@Override
			public void call(Subscriber<? super Void> subscriber) {
				try{
					AudioResultDao.saveResult(context, md5, result);
				}catch(Exception e){
					e.printStackTrace();
				}finally{
					subscriber.onCompleted();
				}
			}
		}).subscribeOn(Schedulers.io()).subscribe();
	}
}
