/*
 * Full-screen activity that turns one local audio file into text and shows the outcome. start()
 * packs the file path and an optional hash into the launching intent, and onCreate reads them back
 * and hands them to a SpeechAudioToTextPresenter, which calls back through the AudioToTextView
 * methods. The progress, text and failure views are switched so that only one of them is visible
 * after each callback. A tap on the root, the failure text or the cancel button closes the screen.
 */
package com.nd.audio.transform.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.audio.transform.R;
import com.nd.audio.transform.common.BaseAudioCompatActivity;
import com.nd.audio.transform.presenter.AudioToTextPresenter;
import com.nd.audio.transform.speech.SpeechAudioToTextPresenter;

public class AudioToTextActivity extends BaseAudioCompatActivity implements View.OnClickListener, AudioToTextPresenter.AudioToTextView{

	private String audioPath;
	private String md5;
	
	private RelativeLayout progressLayout;
	private TextView contentView;
	private TextView failedView;
	private Button cancelButton;
	private AudioToTextPresenter presenter;
	
	/**
	 * Refuses to launch when context is null or path is empty, and only logs in that case; the
	 * hash extra is added only when non-empty, so readIntent leaves md5 null otherwise.
	 */
	public static void start(Context context, String path, String md5){
		if(context == null){
			Log.e("AudioToTextActivity", "context = null");
		}else if(TextUtils.isEmpty(path)){
			Log.e("AudioToTextActivity", "path 为空");
		} else{
			Intent intent = new Intent(context, AudioToTextActivity.class);
			intent.putExtra("KEY_AUDIO_PATH", path);
			if(!TextUtils.isEmpty(md5)){
				intent.putExtra("KEY_AUDIO_TO_TEXT_MD5", md5);
			}
			context.startActivity(intent);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.audio_sdk_activity_voice_translate);
		bindViews();
		// Views must be bound and the intent read before the presenter is created, because
		// recognize() at once calls showLoading and needs audioPath and md5.
		readIntent();
		
		presenter = new SpeechAudioToTextPresenter(this);
		presenter.init(this);
		presenter.recognize(this, audioPath, md5);
	}
	
	private void bindViews() {
		contentView = (TextView) this.findViewById(R.id.tv_audio_translate_content);
		failedView = (TextView) this.findViewById(R.id.tv_audio_convert_failed);
		
		cancelButton = (Button) this.findViewById(R.id.audio_sdk_convert_cancel);
		progressLayout = (RelativeLayout) this.findViewById(R.id.rl_converting);
		// All three state views start hidden; showLoading reveals the progress layout once
		// recognition begins.
		progressLayout.setVisibility(View.INVISIBLE);
		contentView.setVisibility(View.INVISIBLE);
		failedView.setVisibility(View.INVISIBLE);
		
		View root = this.findViewById(R.id.rl_audio_translate_root);
		root.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		failedView.setOnClickListener(this);
	}

	private void readIntent(){
		Intent intent = getIntent();
		if(intent == null){
			return;
		}
		// An empty path extra is ignored, which leaves audioPath null.
		if(intent.hasExtra("KEY_AUDIO_PATH")){
			String tempPath = intent.getStringExtra("KEY_AUDIO_PATH");
			if(!TextUtils.isEmpty(tempPath)){
				audioPath = tempPath;
			}
		}
		if(intent.hasExtra("KEY_AUDIO_TO_TEXT_MD5")){
			md5 = intent.getStringExtra("KEY_AUDIO_TO_TEXT_MD5");
		}
	}
	
	/**
	 * 显示转换中
	 */
	@Override
	public void showLoading() {
		progressLayout.setVisibility(View.VISIBLE);
		contentView.setVisibility(View.INVISIBLE);
		failedView.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public Context getContext(){
		return this;
	}
	
	/**
	 * 显示转换结果
	 */
	@Override
	public void showResult(String result) {
		// A null or empty result is treated as a failure and routed to showError with the no-data
		// message.
		if(TextUtils.isEmpty(result)){
			String err = getString(R.string.audio_sdk_audio_no_data_failed);
			showError(err);
		}else{
			contentView.setText(result);
			progressLayout.setVisibility(View.INVISIBLE);
			contentView.setVisibility(View.VISIBLE);
			failedView.setVisibility(View.INVISIBLE);
			// Lets long recognized text scroll inside the TextView.
			contentView.setMovementMethod(new ScrollingMovementMethod());
		}
	}
	
	/**
	 * 显示转换错误信息
	 */
	@Override
	public void showError(String errMsg) {
		failedView.setText(errMsg);
		progressLayout.setVisibility(View.INVISIBLE);
		contentView.setVisibility(View.INVISIBLE);
		failedView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Each of the three clickable views just finishes the activity.
		if(id == R.id.rl_audio_translate_root){
			finish();
		} else if(id == R.id.tv_audio_convert_failed){
			//取消处理
			finish();
		} else if(id == R.id.audio_sdk_convert_cancel){
			//取消处理
			finish();
		}
	}
}
