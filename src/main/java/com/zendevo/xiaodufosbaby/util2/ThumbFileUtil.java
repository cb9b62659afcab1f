/*
 * Stores and loads alarm-message thumbnails at
 * AlarmPic/<uniqueId>/<messageId>/RichMediaThumb/<messageId>. The root is AppState.storagePath
 * when external storage is mounted, or the app files directory plus /FosbabyApp/ otherwise.
 * getThumbDir and getAlarmPicDir build these paths and create the directories. saveThumb writes a
 * quality-100 JPEG, and the two loaders decode it back through BitmapUtil at sample size 1. The
 * rest are file helpers: recursive delete, recursive file listing, and stream-to-file copy.
 */
package com.zendevo.xiaodufosbaby.util2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.alertconfig.AlarmMessage;
import com.zendevo.xiaodufosbaby.util.FosLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ThumbFileUtil {

	/**
	 * 获取缩略图文件
	 * @param context
	 * @param alarmMessage
	 */
	@SuppressLint("SimpleDateFormat")
	public static Bitmap loadRichMediaThumb(Context context, AlarmMessage alarmMessage) {
		Bitmap bmp = null;
		// The device id serves as uniqueId, and the message id is both the directory and the file
		// name, matching the layout used by saveThumb.
		File dir = getThumbDir(context, alarmMessage.getDeviceId(), alarmMessage.getId()+"");
		File thumbfile = new File(dir, alarmMessage.getId()+"");
		try {
			// createNewFile makes an empty file when none exists; an empty file does not decode,
			// so the method returns null when no thumbnail was saved.
			thumbfile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			thumbfile = null;
		}

		if (thumbfile != null) {
			bmp = BitmapUtil.decodeSampledBitmap(thumbfile.getAbsolutePath(),
					1);
		}
		return bmp;
	}

	/**
	 * Same lookup as loadRichMediaThumb, but the ids are passed directly; the long messageId
	 * becomes its decimal string.
	 */
	public static Bitmap loadThumbBitmap(Context context, String uniqueId,
			long messageId) {
		Bitmap bmp = null;
		File dir = getThumbDir(context, uniqueId, messageId+"");
		File thumbfile = new File(dir, messageId+"");
		try {
			thumbfile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			thumbfile = null;
		}

		if (thumbfile != null) {
			bmp = BitmapUtil.decodeSampledBitmap(thumbfile.getAbsolutePath(), 1);
		}
		return bmp;
	}

	/**
	 * 获取AlarmPic目录
	 * @param context
	 * @param uniqueId
	 * @param dateKey
	 */
	public static File getAlarmPicDir(Context context, String uniqueId, String dateKey) {
		String path = null;
		// The storage state is checked on every call, so files written while external storage was
		// mounted are looked for elsewhere once it is not.
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			// storagePath is concatenated without a separator, so it has to end with one for
			// "AlarmPic" to become its own segment.
			path = AppState.storagePath + "AlarmPic" + File.separator
					+ uniqueId + File.separator + dateKey;
		} else {
			path = context.getFilesDir().getAbsolutePath()
					+ "/FosbabyApp/" + "AlarmPic"
					+ File.separator + uniqueId+ File.separator + dateKey;
		}

		File dir = new File(path);
		if (!dir.exists() || !dir.isDirectory()) {
			// The directory is returned whether or not mkdirs succeeded.
			dir.mkdirs();
		}

		return dir;
	}

	/**
	 * 保存缩略图
	 * @param context
	 * @param alarmMessage
	 * @param bitmap
	 */
	public static void saveThumb(Context context, AlarmMessage alarmMessage,
			Bitmap bitmap) {
		File thumbdir = getThumbDir(context, alarmMessage.getDeviceId(), alarmMessage.getId()+"");

		File thumbFile = new File(thumbdir, alarmMessage.getId()+"");
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		FileOutputStream out = null;
		try {
			out = new FileOutputStream(thumbFile);
			// Scaling to the bitmap's own width and height gives a same-size filtered copy.
			Bitmap rawBitmap = Bitmap.createScaledBitmap(bitmap, width, height,
					true);
			// Errors here are only printed; the caller gets no signal, and the path is logged
			// below either way.
			rawBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		FosLog.debug("FileUtil", "富媒体图片thumb存储路径-存储-> " + thumbFile.getAbsolutePath());
	}

	public static void deleteRecursive(File file) {
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {

			File[] cFiles = file.listFiles();
			// A directory with no entries, or one that cannot be listed (null), is deleted
			// directly; otherwise its children go first, since only an empty directory can be
			// deleted.
			if (cFiles == null || cFiles.length == 0) {
				file.delete();
				return;
			} else {
				for (int i = 0; i < cFiles.length; ++i) {
					deleteRecursive(cFiles[i]);
				}
				file.delete();
			}
		}
	}

	/**
	 * Depth-first: only non-directory files are appended to the given list, which is not cleared
	 * first, and a missing path adds nothing.
	 */
	public static void collectFiles(File file,
			ArrayList alReturnFilesArrayList) {
		if (file.exists()) {
			if (file.isDirectory()) {
				File[] files = file.listFiles();
				if (files != null) {
					for (int i = 0; i < files.length; ++i) {
						collectFiles(files[i], alReturnFilesArrayList);
					}
				}
			} else {
				alReturnFilesArrayList.add(file);
			}
		}
	}

	/**
	 * 写入文件
	 * @param path
	 * @param is
	 */
	public static void writeStreamToFile(String path, InputStream is) {
		BufferedInputStream bis = null;
		FileOutputStream fos = null;
		try {
			// 读入原始文件。
			bis = new BufferedInputStream(is);
			fos = new FileOutputStream(path);
			// Copies in 1 KB chunks until read returns -1; errors are logged, and the partly
			// written file remains.
			byte[] buffer = new byte[1024];

			int read;
			while ((read = bis.read(buffer)) != -1) {
				fos.write(buffer, 0, read);
			}

		} catch (FileNotFoundException e) {
			FosLog.error("FileUtil", "FileNotFoundException:" + e.getMessage());
		} catch (IOException e) {
			FosLog.error("FileUtil", "IOException:" + e.getMessage());
		} catch (Exception e) {
			FosLog.error("FileUtil", "Exception:" + e.getMessage());
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					FosLog.error("FileUtil", "fos IOException:" + e.getMessage());
				}
			}
			// Closing the buffered wrapper also closes the caller's InputStream.
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
					FosLog.error("FileUtil", "bis IOException:" + e.getMessage());
				}
			}
		}
	}

	/**
	 * 获取缩略图路径
	 * @param context
	 * @param uniqueId
	 * @param messageId
	 */
	public static File getThumbDir(Context context, String uniqueId, String messageId) {
		// Uses the same root choice as getAlarmPicDir, with messageId/RichMediaThumb added:
		// uniqueId "abc" and messageId "42" give <root>AlarmPic/abc/42/RichMediaThumb.
		String path = null;
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			path = AppState.storagePath
					+ "AlarmPic"
					+ File.separator
					+ uniqueId
					+ File.separator
					+ messageId
					+ File.separator
					+ "RichMediaThumb";
		} else {
			// 应用内部目录 + /FosbabyApp/AlarmPic/uniqueId/messageId/RichMediaThumb
			path = context.getFilesDir().getAbsolutePath()
					+ "/FosbabyApp/" + "AlarmPic"
					+ File.separator + uniqueId + File.separator + messageId
					+ File.separator + "RichMediaThumb";
		}
		File dir = new File(path);
		if (!dir.exists() || !dir.isDirectory()) {
			dir.mkdirs();
		}

		return dir;
	}
}
