package nd.sdp.android.im.sdk.fileTransmit;

import android.support.annotation.NonNull;

import com.nd.contentService.DownloadEntity;

import java.io.Serializable;

/**
 * 提供上传功能的接口
 *
 */
public interface IUploadSupport extends Serializable {
	/**
	 * 重新设置DownloadEntity
	 * @param entity
	 */
	void resetSession(@NonNull DownloadEntity entity);
	
	/**
	 * 取得待发送的DownloadEntity
	 * @return DownloadEntity
	 */
	DownloadEntity getUploadEntity();
}
