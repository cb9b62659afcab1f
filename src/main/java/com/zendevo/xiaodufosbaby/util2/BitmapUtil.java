/*
 * Loads, saves and converts bitmaps through static helpers that share no state.
 * decodeSampledBitmap returns null when the file is missing or decoding fails. The two JPEG
 * writers return false when the output file cannot be opened; otherwise they return the result of
 * Bitmap.compress. rgbBytesToArgb packs byte triples into opaque ARGB pixels.
 */
package com.zendevo.xiaodufosbaby.util2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zendevo.xiaodufosbaby.util.FosLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

	/**
	 * 根据采样大小加载图片
	 * 
	 * @param pathName
	 *            ：图片路径
	 * @param inSampleSize
	 *            ：采样率
	 */
	public static Bitmap decodeSampledBitmap(String pathName, int inSampleSize) {
		Bitmap bmp = null;
		try {
			File file1 = new File(pathName);
			if (file1.exists()) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				// Bounds-only pass: with inJustDecodeBounds set, decodeFile fills only the size
				// fields of options and returns null, so bmp is replaced by the real decode below.
				bmp = BitmapFactory.decodeFile(pathName, options);
				// Each side is divided by the sample rate, so 2 decodes a 1000x800 image as
				// 500x400.
				options.inSampleSize = inSampleSize;
				options.inJustDecodeBounds = false;
				bmp = BitmapFactory.decodeFile(pathName, options);
			}
		} catch (Exception e) {
			FosLog.error("compressBySize", "Exception:" + e.getMessage());
		}

		return bmp;
	}

	/**
	 * 以JPEG格式保存图片。
	 * 
	 * <li>JPEG质量为[0..100]</li>
	 * 
	 * @param imgSrc
	 * @param jpegQuality
	 * @param imgDest
	 */
	public static boolean compressToFile(Bitmap imgSrc, int jpegQuality,
			String imgDest) {
		FileOutputStream fos = null;

		try {
			fos = new FileOutputStream(imgDest);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			fos = null;
			return false;
		}

		try {
			// The stream is closed in the finally block whether compress returns or throws; a
			// compress exception still reaches the caller.
			return imgSrc.compress(Bitmap.CompressFormat.JPEG, jpegQuality, fos);
		} finally {
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * bitmap以JPEG质量100存为文件
	 * @param oldbmp
	 * @param path
	 */
	public static boolean saveJpeg(Bitmap oldbmp , String path) {
		FileOutputStream out = null;
			try {
				out = new FileOutputStream(path);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				out = null;
				return false;
			}
			
			try {
				return oldbmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} finally {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
	}
	/**
	 * 将内存中的rgb数据转换为不透明的argb像素
	 * @param srcData
	 * @param srcLen
	 * @return argb
	 */
	public static int[] rgbBytesToArgb(byte[] srcData, int srcLen) {
		int[] iPixelBuff = null;

		// An empty input gives null, not an empty array; srcLen is the count of bytes to use and
		// must not exceed srcData.length.
		if (srcLen == 0) {
			iPixelBuff = null;
		} else {
			// For example, srcLen 7 gives 7 % 3 = 1 leftover byte and a buffer of 3 pixels: two
			// from bytes 0..5, and one partial pixel.
			boolean bHasRedundant = srcLen % 3 != 0;
			iPixelBuff = new int[srcLen / 3 + (bHasRedundant ? 1 : 0)];

			if (!bHasRedundant) {// 无被裁减的字节
				for (int i = 0, j = 0; i < iPixelBuff.length; i++, j += 3) {
					// Java bytes are signed, so each shifted byte is masked to keep sign extension
					// out of the other channels; bytes 0x12, 0x34, 0x56 become 0xFF123456.
					iPixelBuff[i] = 0xFF000000 | (srcData[j] << 16) & 0x00FF0000
							| (srcData[j + 1] << 8) & 0x0000FF00
							| srcData[j + 2] & 0x000000FF;
				}
			} else {
				int i = 0, j = 0;
				for (i = 0, j = 0; i < iPixelBuff.length - 1; i++, j += 3) {
					iPixelBuff[i] = 0xFF000000 | (srcData[j] << 16) & 0x00FF0000
							| (srcData[j + 1] << 8) & 0x0000FF00
							| srcData[j + 2] & 0x000000FF;
				}

				// The one or two leftover bytes are dropped and the last pixel becomes opaque
				// black.
				iPixelBuff[i] = 0xFF000000;
			}
		}

		return iPixelBuff;
	}
}
