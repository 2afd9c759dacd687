/*
 * Decides whether an upgrade needs a download and fetches the chosen package over HTTP into a
 * directory. resolveUpgrade first reuses a saved full package that passes the size and MD5 check;
 * otherwise it downloads the incremental package when it is complete, else the full one.
 * downloadPackage writes to a name.temp file, resumes from that file's length with a Range
 * request, posts one shared progress status to the event bus, then validates and renames the file.
 * On an exception it retries the whole download with a smaller fixed-size buffer, stepping down
 * the BufferAllocator table to the smallest size.
 */
package com.nd.rj.common.incrementalupdates.serverinterface;

import android.text.TextUtils;

import com.nd.rj.common.incrementalupdates.DownloadProgress;
import com.nd.rj.common.incrementalupdates.utils.FileSizeUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpgradeDownloader implements UpgradeInterface {

	/**
	 * Returns null when the info is invalid or the derived file name is not a plain name;
	 * otherwise a result whose path is empty if the download failed. The full-package flag is
	 * false only for the incremental case.
	 */
	public DownloadResult resolveUpgrade(String saveDirPath, UpgradeInfo upgradeInfo, de.greenrobot.event.EventBus eventBus, String fallbackFileName) {

		DownloadResult downloadResult = null;

		do {

			if (upgradeInfo == null || !upgradeInfo.isValid()) {
				break;
			}

			PackageInfo fullPackageInfo = upgradeInfo.getFullPackage();

			String fullPackageMd5 = fullPackageInfo.getMd5();

			// With neither an MD5 nor a caller-given name, the current time in milliseconds
			// becomes the name so the full package still gets a file.
			if (TextUtils.isEmpty(fallbackFileName) && TextUtils.isEmpty(fullPackageMd5)) {

				fallbackFileName = System.currentTimeMillis() + "";
			}

			String fullPackageName = TextUtils.isEmpty(fullPackageMd5) ? fallbackFileName : fullPackageMd5;

			// Names come from server data, so one that could point outside saveDirPath is refused.
			if (!isPlainFileName(fullPackageName)) {
				break;
			}

			File fullPackageFile = new File(saveDirPath, fullPackageName);

			boolean completeFileValid = isFileValid(fullPackageFile, fullPackageInfo.getSize(), fullPackageMd5);

			if (completeFileValid) {

				downloadResult = new DownloadResult(true, fullPackageFile.getAbsolutePath());

				break;
			}

			PackageInfo incrementalPackageInfo = upgradeInfo.getIncrementalPackage();

			// A complete incremental package always has an MD5, which becomes its file name, so
			// the empty fallback passed by downloadIncremental is not used.
			if (upgradeInfo.hasValidIncrementalPackage()) {

				downloadResult = new DownloadResult(false, downloadIncremental(incrementalPackageInfo, saveDirPath, eventBus));

				break;

			} else {

				downloadResult = new DownloadResult(true, downloadFull(fullPackageInfo, saveDirPath, eventBus, fallbackFileName));

				break;
			}

		} while (true);

		return downloadResult;
	}

	private String downloadIncremental(PackageInfo patchPackage, String saveDirPath, de.greenrobot.event.EventBus eventBus) {

		BufferAllocator bufferAllocator = new BufferAllocator();

		return downloadPackage(bufferAllocator, patchPackage, saveDirPath, eventBus, "");
	}

	private String downloadFull(PackageInfo packageInfo, String saveDirPath, de.greenrobot.event.EventBus eventBus, String fallbackFileName) {

		BufferAllocator bufferAllocator = new BufferAllocator();

		return downloadPackage(bufferAllocator, packageInfo, saveDirPath, eventBus, fallbackFileName);
	}

	/**
	 * Returns the absolute path of a validated file, the temp path if the final rename fails, or
	 * an empty string on any failure.
	 */
	private String downloadPackage(BufferAllocator bufferAllocator, PackageInfo packageInfo, String saveDirPath, de.greenrobot.event.EventBus eventBus, String fallbackFileName) {

		String filePath = "";

		URL url = null;

		String fileMd5 = packageInfo.getMd5();

		int totalSize = packageInfo.getSize();

		String fileName = TextUtils.isEmpty(fileMd5) ? fallbackFileName : fileMd5;

		if (!isPlainFileName(fileName)) {

			return filePath;
		}

		File file = new File(saveDirPath, fileName);

		// A final file that fails validation is removed so the rename at the end can take its
		// name.
		if (isFileValid(file, totalSize, fileMd5)) {

			return file.getAbsolutePath();

		} else {

			file.delete();
		}

		// Partial data is kept under the same name plus .temp so an interrupted download can
		// resume.
		File tryFile = new File(saveDirPath, (TextUtils.isEmpty(fileMd5) ? fallbackFileName : fileMd5) + ".temp");

		int hasDownloadSize = 0;

		if (tryFile.exists()) {

			hasDownloadSize = (int) tryFile.length();

			if (hasDownloadSize == totalSize && isFileValid(tryFile, totalSize, fileMd5)) {

				return tryFile.getAbsolutePath();
			}

			// A temp file as long as or longer than the expected size but not valid is stale; for
			// example 5000 saved bytes against a size of 4000 restarts from zero.
			if (totalSize > 0 && hasDownloadSize >= totalSize) {

				tryFile.delete();

				hasDownloadSize = 0;
			}
		}

		boolean isContinueDownload = hasDownloadSize > 0;

		try {
			url = new URL(packageInfo.getUrl());

		} catch (MalformedURLException e) {

			return filePath;
		}

		HttpURLConnection connection = null;
		
		InputStream in = null;

		FileOutputStream out = null;

		do {

			try {
				connection = (HttpURLConnection) url.openConnection();

				// Requests only the missing tail, e.g. bytes=3000- after 3000 saved bytes.
				if (isContinueDownload) {
					StringBuilder sb = new StringBuilder();
					sb.append("bytes=").append(hasDownloadSize).append("-");
					connection.setRequestProperty("Range", sb.toString());
				}

				connection.setRequestMethod("GET");

				connection.setConnectTimeout(30 * 1000);

				connection.setReadTimeout(60 * 1000);

				int response_code = connection.getResponseCode();

				if (response_code != HttpURLConnection.HTTP_OK && response_code != HttpURLConnection.HTTP_PARTIAL) {
					break;
				}

				// A 200 reply carries the whole body, so the temp file is overwritten from the
				// start instead of appended to.
				if (response_code == HttpURLConnection.HTTP_OK) {

					isContinueDownload = false;

					hasDownloadSize = 0;
				}

				// With no size in the package info, the total becomes the reply length plus what
				// is already saved, e.g. 7000 + 3000 = 10000.
				if (totalSize == 0) {

					int contentLength = connection.getContentLength();

					if (contentLength > 0) {

						totalSize = contentLength + hasDownloadSize;
					}
				}

				in = new BufferedInputStream(connection.getInputStream());

				if (isContinueDownload) {

					out = new FileOutputStream(tryFile, true);

				} else {

					out = new FileOutputStream(tryFile);
				}

				// This one status object is mutated and posted again and again, so subscribers
				// holding it see later values.
				DownloadProgress.ProgressStatus status = new DownloadProgress.ProgressStatus();
				status.total = totalSize;
				status.downloaded = hasDownloadSize;

				long lastPostTime = System.currentTimeMillis();

				int currentPercent = 0,percent = 0;

				byte[] buffer = bufferAllocator.getBuffer();
				
				BufferedOutputStream bos = new BufferedOutputStream(out);
				
				do {
					
					int len = in.read(buffer); 
					
					if(len <= 0){
						break;
					}
					
					bos.write(buffer, 0, len);
					
					status.downloaded += len;

					// An auto-increasing allocator returns a larger array here, up to 64 KB, so
					// reads grow after each chunk.
					buffer = bufferAllocator.getBuffer();

					// Without a known total no progress is posted and reading runs until the
					// stream ends.
					if (status.total <= 0) {
						continue;
					}

					if(status.downloaded < status.total){

						long now = System.currentTimeMillis();

						// Post progress at most every 500 ms, or whenever it advances by 2 percent
						if(now - lastPostTime > 500){
							lastPostTime = now;
							eventBus.post(status);
							continue;
						}
						
						// Example: 2600 of 10000 bytes is 26 percent, posted only if the last
						// percent posted this way was 24 or lower.
						percent = (int) (status.downloaded * 100 / status.total);
						
						if (percent - currentPercent >= 2) {

							currentPercent = percent;

							eventBus.post(status);
						}

					}else {

						// Reaching the total posts a final update and stops reading.
						eventBus.post(status);

						break;
					}
					
				} while (true);
				
				bos.close();
				
				out.close();

				if (isFileValid(tryFile, totalSize, fileMd5)) {

					// If the rename fails, the valid temp file's path is returned instead.
					if (tryFile.renameTo(file)) {

						filePath = file.getAbsolutePath();

					} else {

						filePath = tryFile.getAbsolutePath();
					}
					
				} else {

					tryFile.delete();
					
					filePath = "";
				}

			} catch (Exception e) {

				// Retry with a smaller, fixed-size buffer until the smallest size is reached
				do {

					// At index 0 (1 KB) there is no smaller size, so the path keeps its value,
					// normally empty.
					if (bufferAllocator.isAtMinimum()) {

						break;
					}

					int position = bufferAllocator.getPosition();

					// The retry uses a fixed buffer one index below the current one, which
					// auto-increase may have raised; e.g. from index 6 (64 KB) it retries at 32
					// KB, and a failure there steps down again.
					filePath = downloadPackage(new BufferAllocator(position - 1, false), packageInfo, saveDirPath, eventBus, fallbackFileName);

				} while (false);

			} finally {

				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}

				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
					}
				}

				if (connection != null) {
					connection.disconnect();
				}
			}

		} while (false);

		return filePath;
	}

	/**
	 * Rejects null, names containing a path separator or backslash, and the . and .. entries.
	 */
	private static boolean isPlainFileName(String name) {
		return name != null && name.equals(new File(name).getName()) && name.indexOf('\\') < 0 && !".".equals(name) && !"..".equals(name);
	}

	/**
	 * A missing file is invalid. A size of 0 skips the length check and an empty expected MD5
	 * skips the hash check, so an existing file with neither is accepted. The MD5 comparison
	 * ignores letter case.
	 */
	private boolean isFileValid(File file, int size, String md5) {

		boolean isContentValid = false;

		if (file != null && file.exists()) {

			String fileMd5 = FileSizeUtils.getFileMd5(file);

			if (size == 0) {

				isContentValid = TextUtils.isEmpty(md5) ? true : md5.equalsIgnoreCase(fileMd5);

			} else {

				if (file.length() == size) {

					isContentValid = TextUtils.isEmpty(md5) ? true : md5.equalsIgnoreCase(fileMd5);
				}
			}

		}

		return isContentValid;
	}
}
