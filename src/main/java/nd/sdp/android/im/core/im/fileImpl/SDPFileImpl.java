/*
 * Holds one file attachment's url, md5, name, local path, mime type, size and transfer progress,
 * and turns them into an upload request. The local file comes from getTransmitFile: the set path
 * if there is one, otherwise a download file named from the name, the md5 or a hash of the url.
 * getUploadEntity fills a DownloadEntity with that file, its checksum, a local name, and the
 * conversation's session id and path. setMessage must run first, because upload, equals and the
 * session lookup all use the conversation id it stores.
 */
package nd.sdp.android.im.core.im.fileImpl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.contentService.DownloadEntity;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import nd.sdp.android.im.contact.group.GroupSession;
import nd.sdp.android.im.core.CurrentUser2;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.entityGroup.EntityGroupIds;
import nd.sdp.android.im.core.im.file.IMFileConfig;
import nd.sdp.android.im.core.utils.Md5Utils;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.fileTransmit.FileSession;
import nd.sdp.android.im.sdk.fileTransmit.FileUploadManager;
import nd.sdp.android.im.sdk.fileTransmit.IUploadSupport;
import nd.sdp.android.im.sdk.fileTransmit.SessionProvider;
import nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class SDPFileImpl implements IUploadSupport,ISDPFile{
	private static final String APPLICATION_PRE = "application/";	
	protected String mUrl;
	/**
	 * Starts empty rather than null. getUploadEntity fills it from the file contents while it is
	 * still empty, and getDownloadFile prefers it over hashing the url.
	 */
	protected String mMd5 = "";
	protected String mName;
	protected String mPath;
	protected String mMimeType;
	protected long mFilesize;
	private long mTransmitBytes;
	/**
	 * Set only by setMessage; while it is empty, equals returns false.
	 */
	private String mConversationId;
	/**
	 * get file name, if no file extension, attach it from mime type
	 * @return "" if name not set
	 */
	@Override
	public String getName() {
		// The shortened mime type is added only when the name has no dot: "report" with
		// "application/pdf" gives "report.pdf", "report.v2" is returned unchanged, and a null name
		// gives "".
		return mName == null ? "" : !mName.contains(".") && !TextUtils.isEmpty(getMimeType()) ? mName + "." + getMimeType():mName;
	}
	public void setName(String mName) {
		this.mName = mName;
	}
	/* (non-Javadoc)
	 * @see nd.sdp.android.im.sdk.im.file.ISDPFile#getUrl()
	 */
	@Override
	public String getUrl() {
		return mUrl;
	}
	public void setUrl(String mUrl) {
		this.mUrl = mUrl;
	}
	
	/* (non-Javadoc)
	 * @see nd.sdp.android.im.sdk.im.file.ISDPFile#getMd5()
	 */
	@Override
	public String getMd5() {
		return mMd5 == null? "" : mMd5;
	}
	public void setMd5(String mMd5) {
		this.mMd5 = mMd5;
	}
	/**
	 * get file path, if path set, return it, else the download file path
	 * 
	 * @return
	 * 			absolute path of the transmit file,
	 * 			or mPath if the transmit file cannot be resolved
	 */
	@Override
	public String getPath() {
		// A set path comes back in absolute form, and an unset path falls back to the download
		// location. If that lookup throws because neither url nor md5 is set, the raw mPath is
		// returned.
		try {
			File result = getTransmitFile();
			if (result != null) {
				Logger.d("SDPFileImpl", "mPath:"+ mPath+ "\nresult:");
				return result.getAbsolutePath();
			}
			
		} catch (IMException e) {
			e.printStackTrace();
		}
		return mPath;
	}
	
	/* (non-Javadoc)
	 * @see nd.sdp.android.im.sdk.im.file.ISDPFile#getLocalPath()
	 */
	@Override
	public String getLocalPath() {
		return mPath;
	}
	public void setPath(String mPath) {
		this.mPath = mPath;
	}
	/* (non-Javadoc)
	 * @see nd.sdp.android.im.sdk.im.file.ISDPFile#getMimeType()
	 */
	@Override
	public String getMimeType() {
		// Only types that start with "application/" are shortened: "application/pdf" becomes
		// "pdf", while "image/png" and null are returned unchanged.
		return mMimeType == null || !mMimeType.startsWith(APPLICATION_PRE) ? mMimeType: mMimeType.replace(APPLICATION_PRE, "");
	}
	public void setMimeType(String mMimeType) {
		this.mMimeType = mMimeType;
	}

	/* (non-Javadoc)
	 * @see nd.sdp.android.im.sdk.im.file.ISDPFile#getFilesize()
	 */
	@Override
	public long getFilesize() {
		return mFilesize;
	}
	public void setFilesize(long mFilesize) {
		this.mFilesize = mFilesize;
	}
	public void setTransmitBytes(long transmitBytes){
		mTransmitBytes = transmitBytes;
	}
	/* (non-Javadoc)
	 * @see nd.sdp.android.im.sdk.im.file.ISDPFile#getTransmitBytes()
	 */
	@Override
	public long getTransmitBytes(){
		return mTransmitBytes;
	}
	/* (non-Javadoc)
	 * @see nd.sdp.android.im.sdk.im.file.ISDPFile#getTransmitProgress()
	 */
	@Override
	public double getTransmitProgress(){
		// A fraction, not a percentage: 512 of 2048 bytes gives 0.25. A size of 0 yields 0 instead
		// of dividing by zero.
		return mFilesize == 0 ? 0: (double)mTransmitBytes/mFilesize;
	}
	
	/* (non-Javadoc)
	 * @see nd.sdp.android.im.sdk.im.file.ISDPFile#download()
	 */
	@Override
	public void download()throws IMException{
	}	

	public void upload()throws IMException{
		// getPath is checked rather than mPath, so a file that has only a url or an md5 is still
		// uploaded from its download location. The manager is chosen per conversation and is
		// handed this object as its IUploadSupport.
		String path = getPath();
		if (!TextUtils.isEmpty(path)){
			FileUploadManager fum = UploadManagerFactory.INSTANCE.getUploadManager(mConversationId);
			fum.upload(this);
		}else{
			throw new IMException(2,
					"empty path exception");
		}
	}
	
	/* (non-Javadoc)
	 * @see nd.sdp.android.im.sdk.im.file.ISDPFile#getTransmitFile()
	 */
	@Override
	public File getTransmitFile() throws IMException{
		// A non-empty path wins even if no file exists there.
		return TextUtils.isEmpty(mPath)
					? getDownloadFile()
					: new File(mPath);
	}
	/**
	 * 生成存文件用的本地文件路径。
	 * 
	 * 通常情况下，文件以md5或是url的md5进行命名。
	 * 如果设定存储的名称，则直接以此名称命名。
	 */
	public File getDownloadFile() throws IMException{
		
		// Code 13 means there is nothing to name the file by.
		if (TextUtils.isEmpty(mUrl) && TextUtils.isEmpty(mMd5)){
			throw new IMException(13, 
									"file url and md5 not set correctly");
		}
		// The name is chosen in this order: mName, then mMd5, then the MD5 of the url, then a
		// random UUID if MD5 is unavailable. For example, no name, md5 "abc" and type
		// "application/pdf" give "abc.pdf", which is passed with the current user id to
		// IMFileConfig.getFile.
		String newName = mName;
		if (TextUtils.isEmpty(newName)){
			if (TextUtils.isEmpty(mMd5)){
				try {
					newName = Md5Utils.getMd5(mUrl);
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
					newName = UUID.randomUUID().toString();
				}
			}else{
				newName = mMd5;
			}
		}
		// Uses the shortened mime type from getMimeType, e.g. "pdf" for "application/pdf".
		if (!TextUtils.isEmpty(mMimeType) && !newName.endsWith(getMimeType())){
			newName = newName + "." + getMimeType();
		}
		return IMFileConfig.getFile(CurrentUser2.getCurrentUserId()
										,newName, true);
	}

	/**
	 * Two files are equal only when this one has a conversation id, the other has the same id, and
	 * their urls match. A null url and "" both count as having no url.
	 */
	@Override
	public boolean equals(Object object){
		boolean result = false;
		if (object != null && object instanceof  SDPFileImpl 
				&& !TextUtils.isEmpty(mConversationId)){
			SDPFileImpl target = (SDPFileImpl)object;
			result = mConversationId.equals(target.mConversationId);
			if (result){
				result = !TextUtils.isEmpty(mUrl) ? mUrl.equals(target.mUrl)
												: TextUtils.isEmpty(target.mUrl);
			}
		}
		return result;
	}

	/**
	 * Uses only the url and hashes null like "". This matches equals, which treats both values as
	 * no url.
	 */
	@Override
	public int hashCode(){
		return mUrl != null ? mUrl.hashCode(): "".hashCode();
	}
	
	public void setMessage(@NonNull ISDPMessage message) {
		mConversationId = message.getConversationId();		
	}
	
	/**
	 * Recomputes an existing entity's session and path with fromServer false, whereas
	 * getUploadEntity passes true.
	 */
	@Override
	public void resetSession(@NonNull DownloadEntity entity){
		setSession(entity, false);
	}
	
	@Override
	public DownloadEntity getUploadEntity() {
		// Returns null when no file can be resolved, or when the md5 is missing and the file does
		// not exist. A failed hash is only logged, which leaves the checksum empty. A computed md5
		// is kept in mMd5 for later calls.
		DownloadEntity entity = new DownloadEntity();		
		entity.saveFile = getUploadFile();
		if (entity.saveFile == null){
			entity = null;
		}else{
			if (TextUtils.isEmpty(mMd5)){
				try {
					if (!entity.saveFile.exists()){ 
						Logger.e(getClass().getName(), "getUploadEntity with null md5 and file not exists:" + entity.saveFile.getPath());
						return null;
					}
					 mMd5 = Md5Utils.getMd5(entity.saveFile);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
					Logger.w("SDPFileImpl", "get md5 fail msg="+e.getMessage());
				}
			}
			entity.checksum = mMd5;
			entity.localName = getFileNameForUploadEntity();
			setSession(entity, true);
		}
		return entity ;
	}
	/**
	 * @return the upload file source
	 */
	protected File getUploadFile() {
		File srcFile = null;
		try {
			srcFile = getTransmitFile();
		} catch (IMException e) {
			e.printStackTrace();
		}		
		return srcFile;
	}
	/**
	 * @return
	 * 	the file name, using for upload entity field 'LocalName'
	 */
	protected String getFileNameForUploadEntity() {
		// Uses the set name first, then the last segment of the path, then the md5 plus the
		// shortened type, for example "abc.pdf".
		String localName = null;
		if (!TextUtils.isEmpty(mName)){ 
			localName = mName;
		}else if (!TextUtils.isEmpty(mPath)){			
			localName = new File(mPath).getName();
		}else{
			localName = mMd5 + "." + getMimeType();			
		}		
		return localName;
	}
	
	/**
	 * @return content type of this file.
	 */
	protected ContentType getContentType() {
		// This value is passed to SessionProvider when the conversation's session is looked up, so
		// a subclass can override it to change which session is used.
		return ContentType.FILE;
	}
	/**
	 * @param entity set session and path
	 * @param fromServer fetch the session from the server directly
	 */
	private void setSession(DownloadEntity entity, boolean fromServer) {
		// Leaves the entity unchanged when the conversation is unknown or no session comes back. A
		// group session takes its path from the overridable getSessionPath.
		Conversation conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(mConversationId);
		FileSession session = null;
		if (conversation == null){
			return;
		}
		session = SessionProvider.instance.getSessionByConversationId(mConversationId, fromServer, getContentType());
		if (session != null){
			entity.session = session.getSessionId();
			if (session instanceof GroupSession){
				entity.path = getSessionPath((GroupSession)session);
			}else{
				entity.path = session.getPath();
			}
		}
	}
	/**
	 * @param isLocal is use local group id
	 * @return @nullable session id or empty string
	 */
	@Nullable
	private String getGid(boolean isLocal) {
		// Returns "" rather than null when the conversation is unknown. Otherwise it returns the
		// local or remote id for the conversation's entity group type.
		String result = null;
		Conversation dstConversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(mConversationId);
		if (dstConversation == null){
			result = "";
		}else{
			EntityGroupType type = EntityGroupType.getType(dstConversation.getType());
			result = isLocal ? 
				EntityGroupIds.getLocalId(type, mConversationId)
				: EntityGroupIds.getRemoteId(type, mConversationId);
		}
		return result;
	}
	/**
	 * @param session group session
	 * @return path of the group session
	 */
	protected  String getSessionPath(@NonNull GroupSession session){
		return session.getGroupPath();
	}
	
}
