/*
 * Listens to one DownloadThread and turns its callbacks into EventBus events that carry sizes, an
 * error text or the parsed InteractionResource. The constructor makes this object the thread's
 * listener, so every callback arrives here on the download thread. Once the file is saved,
 * onPreComplete unzips it if needed and records any failure in unzipFailed. The thread calls
 * onComplete straight after onPreComplete; onComplete then either reports a cancel or parses the
 * unzipped folder and posts the completed event.
 */
package com.nd.player.download;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.nd.android.commons.bus.EventBus;
import com.nd.player.bean.InteractionResource;
import com.nd.player.interaction.InteractionFileManager;
import com.nd.player.interaction.ZipUtil;
import com.nd.player.parser.InteractionResourceParser;

import java.io.File;

public class DownloadManager2 implements DownloadListener
{
	private DownloadThread downloadThread;
	private Context context;
	private boolean unzipFailed;

	public DownloadManager2(Context pContext,DownloadThread downloadThread)
	{
		context = pContext;
		this.downloadThread=downloadThread;
		// Without this line the thread's notify methods skip every callback while its listener is
		// null.
		this.downloadThread.listener=this;
	}

	/**
	 * 开启下载线程任务
	 */
	public void start()
	{
		if(downloadThread!=null)
		{
			downloadThread.start();
		}
	}

	/**
	 * 停止下载
	 */
	public void stop()
	{
		// Does nothing if the thread is already gone or interrupted. The thread sees the interrupt
		// between reads and reports ERROR.user_cancel. Because the reference is dropped
		// afterwards, a later start() does nothing.
		if(downloadThread==null||downloadThread.isInterrupted()!=false)
		{
			return;
		}
		downloadThread.interrupt();
		downloadThread=null;
	}

	/**
	 * 向指定事件发送通知
	 */
	private void postEvent(String eventName, Bundle bundle) {
		EventBus.postEvent( eventName, bundle);
	}

	private static final void logInfo(String msg)
	{
		Log.i("IDownloadManager",msg);
	}
	
	/**
	 * 下载开始事件
	 */
	@Override
	public void onStart(DownloadWorker worker, long currentSize) {
		Bundle bundle = new Bundle();
		bundle.putString("interaction_current_size", String.valueOf(currentSize));
		this.postEvent("download.ACTION_START",bundle);
		logInfo("【下载开始】 id :: "+worker.getDownloadId() +" fileName :: "+worker.getFileName());
	}
	
	/**
	 * 下载前准备事件
	 */
	@Override
	public void onPrepare(DownloadWorker worker, long currentSize, long totalSize) {
		logInfo("【下载准备进行】 downloadURL :: " + worker.getUrl() + " filePath :: " + worker.getSaveDir() + " fileName :: "+worker.getFileName()+" totalSize :: "+totalSize);
	}

	/**
	 * 下载中事件(单个包的下载过程中不停触发)
	 */
	@Override
	public void onProgress(DownloadWorker worker, long currentSize, long totalSize) {
		
		// Progress is a fraction from 0 to 1; for example 0.375 gives 37. The value is used only
		// in the log line.
		int downloadPercent = (int) (worker.getProgress() * 100);
		
		Bundle bundle = new Bundle();
		bundle.putString("interaction_current_size", String.valueOf(currentSize));
		bundle.putString("interaction_total_size", String.valueOf(totalSize));
		this.postEvent("download.ACTION_DOWNING",bundle);
		logInfo("【下载中...】 downloadURL :: " + worker.getUrl() + " filePath :: " + worker.getSaveDir() + " fileName :: "+worker.getFileName()+" progress :: "+downloadPercent+" totalSize :: "+totalSize);
	}

	/**
	 * 下载完成前事件
	 */
	@Override
	public void onPreComplete(DownloadWorker worker, long totalSize) {
		Bundle bundle = new Bundle();
		bundle.putString("interaction_total_size", String.valueOf(totalSize));
		
		this.postEvent("download.ACTION_PRE_COMPELETE",bundle);
		logInfo("【下载完成前】 downloadURL :: " + worker.getUrl() + " filePath :: " + worker.getSaveDir() + " fileName :: "+worker.getFileName()+" totalSize :: "+totalSize);
		
		// Reset on every completion so that a failure from an earlier run does not carry over.
		// Unzipping is skipped when the animation XML is already unpacked for this file name.
		unzipFailed = false;
		if(!InteractionFileManager.getInstance(getContext()).hasAnimateXml(worker.getFileName()))
		{
			unzip(worker);
		}
	}
	
	/**
	 * 所有包下载完成的事件
	 */
	@Override
	public void onComplete(DownloadWorker worker, long totalSize) {
		// Set by unzip() during the onPreComplete call just before this one. A failure is reported
		// as a cancel with both sizes equal to the total.
		if(unzipFailed)
		{
			onCancel(worker, totalSize, totalSize, "unzip failed");
			return;
		}
		InteractionResource interactionResource = new InteractionResourceParser().parse(InteractionFileManager.getInstance(getContext()).getUnzipDir(worker.getFileName()));
		Bundle bundle = new Bundle();
		bundle.putString("interaction_total_size", String.valueOf(totalSize));
		bundle.putSerializable("interaction_data", interactionResource);
		this.postEvent("download.ACTION_COMPELETED",bundle);
		logInfo("【下载完成】 downloadURL :: " + worker.getUrl() + " filePath :: " + worker.getSaveDir() + " fileName :: "+worker.getFileName()+" totalSize :: "+totalSize);
	}
	
	/**
	 * 下载中断事件
	 */
	@Override
	public void onCancel(DownloadWorker worker, long currentSize, long totalSize, String errorMsg) {
		Bundle bundle = new Bundle();
		bundle.putString("interaction_current_size", String.valueOf(currentSize));	
		bundle.putString("interaction_total_size", String.valueOf(totalSize));
		bundle.putString("interaction_error_msg", errorMsg);
		this.postEvent("download.ACTION_CANCEL",bundle);
		// Fraction still missing; for example, 2000 of 8000 bytes gives 0.75. With totalSize 0 the
		// float division gives NaN or infinity, which only reaches the log.
		float remain = 1.0f - (float)currentSize*1.0f / (float)totalSize;
		logInfo("【下载中断】 downloadURL :: " + worker.getUrl() + " filePath :: " + worker.getSaveDir() + " fileName :: "+worker.getFileName() + " currentSize :: "+currentSize + " totalSize :: "+totalSize+ " remain ::"+remain+" errorMsg ::"+ errorMsg);
	}
	
	public Context getContext()
	{
		return context;
	}
	
	/**
	 * 解压ZIP文件
	 * @param worker 已完成下载的任务
	 */
	private void unzip(DownloadWorker worker) {
		// The target folder comes from InteractionFileManager for the file name, the same folder
		// that onComplete later parses.
		String upzipedPath = InteractionFileManager.getInstance(getContext()).getUnzipDir(worker.getFileName());
		try {
			Log.i("IDownloadManager","Unzip start...");
			File zip = new File(worker.getSaveDir(),worker.getFileName());
			ZipUtil.unzip(zip.getAbsolutePath(), upzipedPath);
			Log.i("IDownloadManager","Unzip done. Path-->" + upzipedPath);
		}catch (Exception e) {
			Log.e("IDownloadManager","Unzip emotion error-->", e);
			// The exception is caught here so the callback returns normally; onComplete reads this
			// flag and posts a cancel instead.
			unzipFailed = true;
		}
	}
}
