/*
 * Describes a GET request for a video's playback address. Its four String fields, video id,
 * quality, format types and audio track, are marked PARAMS and carry no defaults or checks. Each
 * setter stores its argument as given, null included, and the URL template has no placeholders for
 * them.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;

/**
 * 获取视频播放地址接口
 *
 */
@ApiProvider(type = HttpType.GET)
@UrlProvider(url = "v1/resources/actions/get_video_url")
public class GetVideoUrlRequest extends CommonRequest {
	
	/**
	 * 视频 id
	 */
	@RestfulFieldProvider(type = FieldType.PARAMS)
	private String video_id;
	
	/**
	 * 视频清晰度
	 */
	@RestfulFieldProvider(type = FieldType.PARAMS)
	private String quality;
	
	/**
	 * 视频格式类型
	 */
	@RestfulFieldProvider(type = FieldType.PARAMS)
	private String types;
	
	/**
	 * 视频音轨
	 */
	@RestfulFieldProvider(type = FieldType.PARAMS)
	private String audio_index;

	public String getAudio_index() {
		return audio_index;
	}

	/**
	 * audio_index is a String, so a track number must be passed as text, for example "1".
	 */
	public void setAudio_index(String audio_index) {
		this.audio_index = audio_index;
	}

	public String getQuality() {
		return quality;
	}

	public void setQuality(String quality) {
		this.quality = quality;
	}

	public String getTypes() {
		return types;
	}

	public void setTypes(String types) {
		this.types = types;
	}

	public String getVideo_id() {
		return video_id;
	}

	public void setVideo_id(String video_id) {
		this.video_id = video_id;
	}

}
