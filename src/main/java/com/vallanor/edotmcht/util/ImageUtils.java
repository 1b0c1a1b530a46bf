package com.vallanor.edotmcht.util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

import com.android.libs.util.LogUtils;
import com.android.libs.util.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片专用工具类
 */
public class ImageUtils {

	/**
	 * 将图片另存为文件
	 * 
	 * @param bitmap
	 *            图片
	 * @param saveAsFile
	 *            另存为文件
	 */
	public static void saveAsFile(Bitmap bitmap, File saveAsFile) {
		// Always JPEG at quality 100, so any transparency in the bitmap is lost.
		compressAndSaveAsFile(bitmap, saveAsFile, CompressFormat.JPEG, 100);
	}

	/**
	 * 将图片另存为文件
	 * 
	 * @param bitmap
	 *            图片
	 * @param saveAsFile
	 *            另存为文件
	 * @param format
	 *            格式化格式
	 * @param quality
	 *            质量
	 */
	public static void compressAndSaveAsFile(Bitmap bitmap, File saveAsFile,
			CompressFormat format, int quality) {
		// 创建父级目录
		if (!saveAsFile.getParentFile().exists()) {
			saveAsFile.getParentFile().mkdirs();
		}
		// 删除旧文件
		if (saveAsFile.exists()) {
			saveAsFile.delete();
		}

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(saveAsFile);
			bitmap.compress(format, quality, fos);
			fos.flush();
		} catch (Exception e) {
			LogUtils.e(e);
		} finally {
			StreamUtils.closeStream(fos);
		}
	}

	/**
	 * 只是读取图片信息，不把图片decode出来<br/>
	 * 设置inJustDecodeBounds=true后调用BitmapFactory.decodeByteArray(),
	 * 返回的Options包含outWidth、outHeight等属性.
	 * 
	 * @param bytes
	 *            图片字节数组
	 * @return 已经设置好的选项
	 */
	public static Options getOptionsByJustDecodeBounds(byte[] bytes) {
		Options opts = new Options();
		opts.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, no pixel memory is allocated and only the size fields of
		// opts are filled.
		BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
		return opts;
	}

	/**
	 * 计算对图片进行压缩的比例<br/>
	 * inJustDecodeBounds = true;使用的地方调用
	 * 
	 * @param opts
	 *            选项
	 * @param reqWidth
	 *            需求宽度
	 * @param reqHeight
	 *            需求高度
	 * @return 压缩的比例
	 */
	public static int calculateInSampleSize(Options opts, int reqWidth,
			int reqHeight) {
		// 原始图片的宽高
		final float height = opts.outHeight;
		final float width = opts.outWidth;

		int inSampleSize = 1;
		// A result of 1 means no reduction, used when both sides are already within the request.
		if (width > reqWidth || height > reqHeight) {

			// 计算实际宽高和目标宽高的比率
			final int widthRatio = Math.round(width / reqWidth);
			// Example: 4000x3000 with a request of 1000x1000 gives ratios 4 and 3, so the result
			// is 4. Rounding means a ratio of 1.4 gives 1, so the image may still exceed the
			// target a little.
			final int heightRatio = Math.round(height / reqHeight);

			// 选择宽和高中最大的比率作为inSampleSize的值，这样最终图片的宽和高
			// 大致不会超过目标的宽和高。
			inSampleSize = Math.max(widthRatio, heightRatio);
		}

		return inSampleSize;

	}

	/**
	 * 按像素总数计算对图片进行压缩的比例<br/>
	 * 比例按2的倍数增大, 直到压缩后的像素数不超过maxPixels
	 *
	 * @param opts
	 *            选项
	 * @param maxPixels
	 *            最大像素数
	 * @return 压缩的比例
	 */
	public static int calculateInSampleSizeByPixelsSize(Options opts, long maxPixels) {
		// 原始图片的宽高
		final float height = opts.outHeight;
		final float width = opts.outWidth;

		int inSampleSize = 1;
		// Each doubling divides the pixel count by four. Example: 4000x3000 is 12M pixels, and
		// with maxPixels 3M a size of 2 gives exactly 3M, so the loop stops at 2. maxPixels must
		// be positive.
		while ((width / inSampleSize) * (height / inSampleSize) > maxPixels) {
			// 从1开始2,4,8...按倍数压缩
			inSampleSize *= 2;
		}
		return inSampleSize;
	}

}
