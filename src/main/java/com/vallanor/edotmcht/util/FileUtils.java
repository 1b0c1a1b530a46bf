/*
 * Static file helpers that clear folders, write and read whole files as byte arrays, and extract
 * zip and gzip archives. Failures are logged and reported to the caller as false or null instead
 * of being thrown. Gzip extraction first decompresses the whole file into memory and then writes
 * it through saveBytesAsFile.
 */
package com.vallanor.edotmcht.util;

import com.android.libs.util.LogUtils;
import com.android.libs.util.StreamUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 各种文件操作处理
 * 
 * 
 */
public class FileUtils {

	/**
	 * <P>
	 * description: 清空目录下所有的文件
	 * </p>
	 * 
	 * @param folder
	 *            目录
	 */
	public static void clearFolder(File folder) {
		// Subfolders are cleared first so that they can be deleted too. Failed deletes are ignored.
		if (folder.isDirectory()) {
			// Each child is cleared before it is deleted, so subfolders are empty when their
			// delete runs. The top folder itself is kept.
			for (File f : folder.listFiles()) {
				clearFolder(f);
				f.delete();
			}
		}
	}

	/**
	 * 将字节数组保存为文件
	 * 
	 * @param data
	 *            字节数组
	 * @param saveFile
	 *            目标保存的文件
	 * @return true:创建成功 false:创建失败
	 */
	public static boolean saveBytesAsFile(byte[] data, File saveFile) {
		// The parent directory is created first so that FileOutputStream can open the target.
		File parentFile = saveFile.getParentFile();
		if (!parentFile.exists()) {
			parentFile.mkdirs();
		}
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		try {
			fos = new FileOutputStream(saveFile);
			bos = new BufferedOutputStream(fos);
			bos.write(data);
			// The finally block still runs after this return and closes the buffered stream before
			// the file stream.
			return true;
		} catch (Exception e) {
			LogUtils.e(e);
		} finally {
			StreamUtils.closeStream(bos);
			StreamUtils.closeStream(fos);
		}
		return false;
	}

	/**
	 * 从文件中获取字节数组
	 * 
	 * @param file
	 *            file
	 * @return 字节码
	 */
	public static byte[] readFileToBytes(File file) {
		FileInputStream fis = null;
		ByteArrayOutputStream baos = null;
		try {
			fis = new FileInputStream(file);
			baos = new ByteArrayOutputStream();
			// The whole file is copied into memory before the array is returned.
			StreamUtils.readStream(fis, baos);
			return baos.toByteArray();
		} catch (Exception e) {
			LogUtils.e(e);
		} finally {
			StreamUtils.closeStream(fis);
			StreamUtils.closeStream(baos);
		}
		return null;
	}

	/**
	 * <li>Description: 解压zip文件，解压到zip文件所在目录。解压后的文件名与zip文件内的一样
	 * 
	 * @param srcFile
	 *            zip文件
	 * @return 是否解压成功
	 */
	public static boolean unZipFile(File srcFile) {
		// Extracts next to the archive.
		return unZipFile(srcFile, srcFile.getParentFile());
	}

	/**
	 * <li>Description: 解压zip文件，解压到目录tarFolder。解压后的文件名与zip文件内的一样
	 * 
	 * @param srcFile
	 *            zip文件
	 * @param tarFolder
	 *            解压到的路径
	 * @return 是否解压成功
	 */
	public static boolean unZipFile(File srcFile, File tarFolder) {
		FileInputStream fis = null;
		ZipInputStream zis = null;
		try {
			fis = new FileInputStream(srcFile);
			zis = new ZipInputStream(fis);
			ZipEntry zipEntry;
			while ((zipEntry = zis.getNextEntry()) != null) {
				String filename = zipEntry.getName();
				// For example, with target /a/b, the entry name "../c" resolves to /a/c and is
				// skipped. The trailing separator keeps a sibling such as /a/bc from matching.
				File saveFile = new File(tarFolder, filename);
				// 跳过会写到目标目录之外的条目（如含有../的文件名）
				if (!saveFile.getCanonicalPath().startsWith(
						tarFolder.getCanonicalPath() + File.separator)) {
					continue;
				}
				if (zipEntry.isDirectory()) {
					// 如果是文件夹创建目录下并继续读取下一个文件
					saveFile.mkdirs();
					continue;
				}
				// Parents are created here because a file entry may come before, or without, an
				// entry for its directory.
				saveFile.getParentFile().mkdirs();
				saveFile.createNewFile();
				FileOutputStream fos = new FileOutputStream(saveFile);
				BufferedOutputStream bos = new BufferedOutputStream(fos);
				try {
					// Only this entry's output is closed. zis stays open so the loop can read the
					// next entry.
					StreamUtils.readStream(zis, bos);
				} finally {
					StreamUtils.closeStream(bos);
					StreamUtils.closeStream(fos);
				}
			}
			// Any exception stops extraction and returns false, but files already written stay on
			// disk.
			return true;
		} catch (Exception e) {
			LogUtils.e(e);
		} finally {
			StreamUtils.closeStream(zis);
			StreamUtils.closeStream(fis);
		}
		return false;
	}

	/**
	 * <li>Description: 解压.gz文件，解压到.gz文件所在目录。解压后的文件名与.gz文件去后缀（.*）同名
	 * <li>Note: 如果原文件名无后缀，解压后的文件与原文件同名，原文件被覆盖
	 * 
	 * @param srcFile
	 *            .gz文件
	 * @return 是否解压成功
	 */
	public static boolean unGZipFile(File srcFile) {
		String name = srcFile.getName();
		// For example, "log.txt.gz" becomes "log.txt".
		int index = name.lastIndexOf('.');
		if (index > -1) {
			name = name.substring(0, index);
		}
		File tarFile = new File(srcFile.getParentFile(), name);
		return unGZipFile(srcFile, tarFile);
	}

	/**
	 * <li>Description: 解压.gz文件，解压到指定目录并命名
	 * 
	 * @param srcFile
	 *            .gz文件
	 * @param tarFile
	 *            目标文件
	 * @return 是否解压成功
	 */
	public static boolean unGZipFile(File srcFile, File tarFile) {
		FileInputStream fis = null;
		GZIPInputStream gzis = null;
		ByteArrayOutputStream baos = null;
		try {
			fis = new FileInputStream(srcFile);
			gzis = new GZIPInputStream(fis);
			baos = new ByteArrayOutputStream();
			StreamUtils.readStream(gzis, baos);
			byte[] fileBytes = baos.toByteArray();
			// The result of the write is passed on, so a failed save also returns false.
			return saveBytesAsFile(fileBytes, tarFile);
		} catch (Exception e) {
			LogUtils.e(e);
		} finally {
			StreamUtils.closeStream(gzis);
			StreamUtils.closeStream(fis);
			StreamUtils.closeStream(baos);
		}

		return false;
	}

}
