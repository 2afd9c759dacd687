/*
 * Downloads one file for a dentryId over HTTP into the interaction directory. A partial .tmp file
 * is resumed with a Range request, and on success it is renamed to the dentryId. run() prepares
 * the local path and then calls downloadLoop, which reports start, prepare, throttled progress,
 * pre-complete followed by complete, or a single error to the DownloadListener that the owner set.
 * A finished file already on disk goes straight to completion, and stopping works through Thread
 * interruption, which the read loop checks between chunks.
 */
package com.nd.player.download;

import android.content.Context;
import android.util.Log;

import com.nd.player.interaction.InteractionFileManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadThread extends Thread implements DownloadWorker {

	protected Context context;

	protected String url = "";
	protected String saveDir;
	protected String fileName;
	protected float progress = 0.0f;
	
	public DownloadThread(Context pContext,String dentryId)
	{
		// Stores the application context, not the one passed in. url and saveDir are resolved once
		// here, so the saved file name equals the dentryId.
		this.context = pContext.getApplicationContext();
		this.url = InteractionFileManager.getInstance(context).getDownloadUrl(dentryId);
		this.saveDir = InteractionFileManager.getInstance(context).getInteractionDir();
		this.fileName = dentryId;
	}
	
	@Override
	public void run()
	{
		this.doDownload();
	}

	/**
	 * 下载开始事件
	 */
	public void notifyStart(int id, long currentSize) {
		if (listener != null) {
			listener.onStart(this, currentSize);
		}
	}
	
	/**
	 * 下载前准备事件
	 */
	public void notifyPrepare(int id, long currentSize, long totalSize) {
		if (listener != null) {
			listener.onPrepare(this, currentSize, totalSize);
		}
	}

	/**
	 * 下载中事件
	 */
	public void notifyProgress(int id, long currentSize, long totalSize) {
		if (listener != null) {
			listener.onProgress(this, currentSize, totalSize);
		}
	}

	/**
	 * 下载完成前事件
	 */
	public void notifyPreComplete(int id, long totalSize) {
		if (listener != null) {
			listener.onPreComplete(this, totalSize);
		}
		// Completion always follows pre-complete, so a listener receives onPreComplete and then
		// onComplete back to back on this thread.
		this.notifyComplete(id, totalSize);
	}
	
	/**
	 * 下载完成事件
	 */
	public void notifyComplete(int id, long totalSize) {
		if (listener != null) {
			listener.onComplete(this, totalSize);
		}
	}
	

	private long lastNotifyTime = 0;

	/**
	 * 下载错误事件
	 */
	public void notifyError(int id, long currentSize, long totalSize, String errorMsg) {
		if (listener == null)
			return;
		// Only the first error for a download id is passed on. downloadLoop resets lastErrorId to
		// 0, so each new run can report again.
		if(lastErrorId!=id)
		{
			lastErrorId = id;
			listener.onCancel(this, currentSize, totalSize, errorMsg);
		}
	}
	
	protected DownloadListener listener;

	
	protected String localPath;
	protected void doDownload() {
		prepareLocalPath();
		downloadLoop();
	}
	
	public void prepareLocalPath() {
		File dir = new File(saveDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The final file is saveDir/fileName; the partial download lives beside it with
		// getTempSuffix() appended.
		File f = new File(saveDir, fileName);
		localPath = f.getAbsolutePath();
	}

	/**
     * 打开一个http或https请求。
     */
    public HttpURLConnection openConnection(String urlStr)
    {
        HttpURLConnection connection = null;
        try
        {
            URL url = new URL(DownloadUtils.formatUrl(urlStr));
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Accept", "*/*");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Connection", "Keep-Alive");
        }
        catch (Exception ex)
        {
        	Log.e("PlayerDownloadThread","Exception : ", ex);
        	connection = null;
        }
        return connection;
    }
	
	private int lastErrorId;
	
	public void downloadLoop() {
		
		int id = getDownloadId();
		
		this.lastErrorId = 0;
		
		boolean keepDownload = true;
		int retryTimes = 0;
		long currentSize = 0;
		long totalSize = 0;

		final int MIN_BLOCK_SIZE = 1024*2;
		byte[] ioBuffer = new byte[MIN_BLOCK_SIZE];
		int bufferSize = 0;

		// pre connect
		File tempFile = null;
		RandomAccessFile targetStream = null;
		InputStream netStream = null;
		HttpURLConnection connection = null;
		
		// localPath is set by prepareLocalPath(); when it is null the download is refused with
		// ERROR.Invalid_download_path.
		if(localPath!=null)
		{
			String downloadFile = localPath + getTempSuffix();
			try
			{
				File localFile = new File(localPath);
				// A finished file from an earlier run is reported complete at its current length
				// without using the network.
				if (localFile.exists())
				{
					currentSize = localFile.length();
		
					this.progress = 1f;
					notifyPreComplete(id, currentSize);
					return;
				}
				tempFile = new File(downloadFile);
				if (!tempFile.exists())
				{
					tempFile.createNewFile();
				}
				targetStream = new RandomAccessFile(downloadFile, "rw");
		
				// The resume point is the number of bytes already in the temp file, for example
				// 5000 after an interrupted run.
				currentSize = tempFile.length();
				notifyStart(id, currentSize);
				
			} catch (Exception ex)
			{
				
				Log.e("PlayerDownloadThread","Exception : ", ex);
				notifyError(id, currentSize, totalSize, "ERROR.access_file_failure");
				if (targetStream != null)
					try
					{
						targetStream.close();
					} catch (IOException e)
					{
						Log.e("PlayerDownloadThread","IOException : ", e);
					}
				return;
			}
			
			// With getMaxRetries() returning 1, the first IOException ends the loop. retryTimes
			// becomes 1 after a two-second pause, the retry error is reported, and the loop
			// condition then fails.
			pre_connect: while (keepDownload && retryTimes < getMaxRetries())
			{
				try
				{
					connection = this.openConnection(this.url);
					if (connection == null)
					{
						notifyError(id, currentSize, totalSize, "ERROR.bad_connection");
						closeQuietly(netStream, targetStream, connection);
						return;
					}
					// Asks the server to continue from the resume point, for example bytes=5000-
					// for a 5000-byte temp file.
					String bytes = "bytes=" + currentSize + "-";
					connection.setRequestProperty("Range", bytes);
					connection.connect();
					// A 200 response instead of 206 means the whole body is coming. The partial
					// data is therefore discarded and writing starts again from byte 0.
					if (connection.getResponseCode() == HttpURLConnection.HTTP_OK && currentSize > 0)
					{
						currentSize = 0;
						targetStream.setLength(0);
					}
		
					// The content length covers only the bytes still to come. A value of -1 means
					// the server gave no length, and the download stops.
					totalSize = connection.getContentLength();
					if (-1==totalSize)
					{
						notifyError(id, currentSize, totalSize, "ERROR.connection_content_empty");
						closeQuietly(netStream, targetStream, connection);
						return;
					}
					// A zero-length response is treated as finished: the temp file is renamed and
					// completion is reported at currentSize.
					if (totalSize == 0)
					{
						closeQuietly(netStream, targetStream, connection);
						DownloadUtils.renameFile(tempFile, localPath);
						this.progress = 1f;
						notifyPreComplete(id, currentSize);
						closeQuietly(netStream, targetStream, connection);
						return;
					}
					// Turns the remaining length into the full size; for example, 3000 remaining
					// plus 5000 present gives 8000.
					totalSize = totalSize + currentSize;
					notifyPrepare(id, currentSize, totalSize);
		
					targetStream.seek(currentSize);
		
					netStream = connection.getInputStream();
		
					int loopCount = 0;
					while (true)
					{
						// 读取网络流
						bufferSize = netStream.read(ioBuffer);
		
						// At end of stream the temp file becomes the final file before listeners
						// are told, so onPreComplete can unzip it.
						if (bufferSize == -1)
						{
							// Download done.
							DownloadUtils.renameFile(tempFile, localPath);
							this.progress = 1f;
							notifyPreComplete(id, totalSize);
							keepDownload=false;
							break pre_connect;
						}
						// CHECK STOP FLAG
						if (isInterrupted())
						{
							// Reached after stop() has interrupted this thread; the check runs
							// once per chunk, after each read returns.
							notifyError(id, currentSize, totalSize, "ERROR.user_cancel");
							closeQuietly(netStream, targetStream, connection);
							return;
						}
		
						// WRITE FILE
						try
						{
							// Write bytes to file
							targetStream.write(ioBuffer, 0, bufferSize);
						} catch (Exception ex)
						{
							notifyError(id, currentSize, totalSize, "ERROR.write_file_failure");
							closeQuietly(netStream, targetStream, connection);
							return;
						}
		
						// Increase current size
						currentSize += bufferSize;
		
						// Progress is recomputed every 50 reads and sent at most once every 333
						// ms; for example, 4000 of 8000 bytes gives 0.5.
						if (loopCount % 50 == 0)
						{
							// Calculate down progress.
							this.progress = (float) currentSize * 1f / (float) totalSize;
		
							long now = System.currentTimeMillis();
							if (now - this.lastNotifyTime > 333)
							{
								// Update progressui
								notifyProgress(id, currentSize, totalSize);
								this.lastNotifyTime = now;
							}
						}
						loopCount++;
					}
		
				} catch (IOException ex)
				{
					Log.e("PlayerDownloadThread","IOException : ", ex);
					retryTimes++; // 当前尝试次数
					try
					{
						Thread.sleep(2 * 1000);// connection lost, sleep two
						// seconds, then try again
					} catch (InterruptedException e)
					{
						e.printStackTrace();
					}
					if (retryTimes >= 1)
					{
						notifyError(id, currentSize, totalSize, "ERROR.connection_retry_overcount");
					}
					continue;
				}finally {
					// Runs on every exit from this try block, including the returns and the
					// labelled break, so the streams and the connection are closed.
					closeQuietly(netStream, targetStream, connection);
					Log.i("PlayerDownloadThread","onDownloadSafeQuit");
				}
			}// end while(pre_connect)
		}else{
			this.notifyError(id, currentSize, totalSize, "ERROR.Invalid_download_path");
		}
	}
	
	/**
     * 获取一个ID，作为下载请求的唯一标示。
     */
    @Override
    public int getDownloadId()
    {
        // Equal URLs give equal ids, which notifyError uses to suppress repeated errors.
        return url.hashCode();
    }

    @Override
    public String getUrl()
    {
        return url;
    }

    @Override
    public String getSaveDir()
    {
        return saveDir;
    }

    @Override
    public String getFileName()
    {
        return fileName;
    }
	
    @Override
    public float getProgress()
    {
        return progress;
    }

	/**
	 * 获取临时文件后缀名。
	 */
	public String getTempSuffix() {
		return ".tmp";
	}

	/**
	 * 获取下载最大尝试次数。
	 */
	public int getMaxRetries() {
		// Caps the number of attempts in downloadLoop; being public, it can be overridden along
		// with getTempSuffix().
		return 1;
	}
	
	/**
	 * 安静的关闭输入流、文件和连接。
	 */
	private static void closeQuietly(InputStream istream, RandomAccessFile ostream, HttpURLConnection connection) {
		if (istream != null) {
			try {
				istream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if (ostream != null) {
			try {
				ostream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if (connection != null) {
			try {
				connection.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
}
