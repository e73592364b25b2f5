/*
 * Packs a file or folder into a zip and unpacks zips with the zip4j library, optionally with a
 * password. The short zip overloads all end in the four-argument zip with subPath true, and the
 * unzip overloads all end in the File-based unzip. zip reports failure by returning null, while
 * unzip throws ZipException.
 */
package com.melmetec.tchat.util;

import android.text.TextUtils;

import com.melmetec.tchat.log.PLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

/**
 * 文件夹压缩解压缩工具类
 * 
 * 
 */
public class ZipUtils {

	public static final String TAG = "ZipUtils";

	/**
	 * 根据输入的文件与输出路径创建新的文件,文件名以.zip结尾
	 * 
	 * @param inputFile
	 *            待压缩的文件路径
	 * @param outputZip
	 *            输出的文件路径,为空时输出到待压缩文件所在目录
	 * @return 输出的zip文件路径
	 */
	private static String buildDestinationZipFilePath(File inputFile, String outputZip) {
		// 不提供生成zip文件的路径时
		if (TextUtils.isEmpty(outputZip)) {
			String fileName = null;
			// 如果是文件夹
			if (inputFile.isDirectory()) {
				fileName = inputFile.getName() + ".zip";
			} else { // 如果是文件
				String name = inputFile.getName();
				int point = name.lastIndexOf(".");
				// Cuts only from the last dot, so report.txt gives report.zip, archive.tar.gz
				// gives archive.tar.zip, and a name without a dot is kept whole before .zip is
				// added.
				fileName = (point < 0 ? name : name.substring(0, point)) + ".zip";
			}
			// With no outputZip given, the zip is placed beside the input in its parent folder.
			outputZip = inputFile.getParent() + File.separator + fileName;
		} else {
			createDestDirectoryIfNecessary(outputZip);
			// A path ending in the separator is treated as a folder and gets the derived name
			// appended, e.g. /out/ with report.txt gives /out/report.zip; any other path is used
			// as the zip name unchanged.
			if (outputZip.endsWith(File.separator)) {
				String fileName = null;
				// 如果是文件夹
				if (inputFile.isDirectory()) {
					fileName = inputFile.getName() + ".zip";
				} else { // 如果是文件
					String name = inputFile.getName();
					int point = name.lastIndexOf(".");
					fileName = (point < 0 ? name : name.substring(0, point)) + ".zip";
				}
				outputZip += fileName;
			}
		}
		return outputZip;
	}

	/**
	 * Creates the path itself when it ends in the separator, otherwise the part before its last
	 * separator, along with any missing parent folders.
	 */
	private static void createDestDirectoryIfNecessary(String outPutPath) {
		File outputDir = null;
		if (outPutPath.endsWith(File.separator)) {
			outputDir = new File(outPutPath);
		} else {
			outputDir = new File(outPutPath.substring(0, outPutPath.lastIndexOf(File.separator)));
		}
		if (!outputDir.exists()) {
			outputDir.mkdirs();
		}
	}

	
	public static File[] unzip(String zipPath, String outputDirectory, String password) throws ZipException {
		return unzip(new File(zipPath), outputDirectory, password);
	}
	/**
	 * 压缩文件或文件夹，不加密，输出到其所在目录
	 * 
	 * @param path
	 *            待压缩的内容，可以是文件或文件夹
	 * @return 压缩后的文件路径，为空时代表压缩出错
	 */
	public static String zip(String path) {
		return zip(path, null);
	}

	public static String zip(String path, String outputZip) {
		return zip(path, outputZip, null);
	}

	/**
	 * Extracts into the folder that contains the zip.
	 */
	public static File[] unzip(String zipPath, String password) throws ZipException {
		File zipFile = new File(zipPath);
		return unzip(zipFile, zipFile.getParentFile().getAbsolutePath(), password);
	}
	

	public static String zip(String path, String outputZip, String password) {
		return zip(path, outputZip, true, password);
	}

	/**
	 * 支持加密的压缩文件夹
	 * 
	 * @param inputFile
	 *            待压缩的内容，可以是文件或文件夹
	 * @param outputZip
	 *            输出的压缩文件路径，为空时压缩目录为文件或文件夹所在目录
	 * @param subPath
	 *            是否将本级目录也进行压缩
	 * @param password
	 *            压缩密码
	 * @return 压缩后的文件路径，为空时代表压缩出错
	 */
	public static String zip(String inputFile, String outputZip, boolean subPath, String password) {
		String retPath = null;
		File fileOrDirectory = new File(inputFile);
		outputZip = buildDestinationZipFilePath(fileOrDirectory, outputZip);
		ZipParameters zipParameters = new ZipParameters();
		zipParameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
		zipParameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
		// An empty or null password leaves the entries unencrypted; otherwise each entry is
		// AES-encrypted with a 256-bit key.
		if (!TextUtils.isEmpty(password)) {
			zipParameters.setEncryptFiles(true);
			zipParameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES);
			zipParameters.setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256);
			zipParameters.setPassword(password.toCharArray());
		}
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(outputZip);
			// With subPath true the folder itself is added, so entry names start with its name;
			// with false only what listFiles returns for it is added, without that top folder.
			if (fileOrDirectory.isDirectory()) {
				if (subPath) {
					zipFile.addFolder(fileOrDirectory, zipParameters);
				} else {
					File[] fileList = fileOrDirectory.listFiles();
					ArrayList<File> files = new ArrayList<File>();
					Collections.addAll(files, fileList);
					zipFile.addFiles(files, zipParameters);
				}
			} else {
				zipFile.addFile(fileOrDirectory, zipParameters);
			}
			// Set only after the add succeeds, so a ZipException leaves retPath null and the
			// caller receives null.
			retPath = outputZip;
		} catch (ZipException e) {
			PLog.e(TAG, e.toString());
		}
		return retPath;
	}

	/**
	 * 支持加密的解压文件夹
	 * 
	 * @param zipFile
	 *            待解压的zip文件
	 * @param outputDirectory
	 *            解压的输出路径
	 * @param password
	 *            zip文件密码，文件未加密时可为空
	 * @return 解压后的文件列表
	 * @throws ZipException
	 */
	public static File[] unzip(File zipFile, String outputDirectory, String password) throws ZipException {
		ZipFile zFile = new ZipFile(zipFile);
		// Entry names are decoded as GBK, which decides how non-ASCII names become file paths.
		zFile.setFileNameCharset("GBK");
		if (!zFile.isValidZipFile()) {
			throw new ZipException("zipFile error");
		}

		File destDir = new File(outputDirectory);
		if (destDir.isDirectory() && !destDir.exists()) {
			destDir.mkdir();
		}
		// The password is read only when the archive reports encryption.
		if (zFile.isEncrypted()) {
			zFile.setPassword(password.toCharArray());
		}

		List<?> headerList = zFile.getFileHeaders();
		String destPath = canonicalPath(destDir);
		// Every entry is checked before anything is written: its canonical path must equal the
		// output folder or start with that folder plus a separator, so a name like ../x throws and
		// nothing is extracted. The added separator keeps /out/data2 from passing as inside
		// /out/data.
		String destPrefix = destPath.endsWith(File.separator) ? destPath : destPath + File.separator;
		for (Object header : headerList) {
			String entryName = ((FileHeader) header).getFileName();
			String entryPath = canonicalPath(new File(destDir, entryName));
			if (!entryPath.equals(destPath) && !entryPath.startsWith(destPrefix)) {
				throw new ZipException("zip entry is outside of the output directory: " + entryName);
			}
		}
		zFile.extractAll(outputDirectory);

		// Holds one File per non-folder entry, built from the output folder and the entry name.
		List<File> extractedFileList = new ArrayList<File>();
		for (Object header : headerList) {
			FileHeader fileHeader = (FileHeader) header;
			if (!fileHeader.isDirectory()) {
				extractedFileList.add(new File(destDir, fileHeader.getFileName()));
			}
		}
		File[] extractedFiles = new File[extractedFileList.size()];
		extractedFileList.toArray(extractedFiles);
		return extractedFiles;
	}

	/**
	 * Converts an IOException from path resolution into a ZipException, so unzip callers handle a
	 * single exception type for these errors.
	 */
	private static String canonicalPath(File file) throws ZipException {
		try {
			return file.getCanonicalPath();
		} catch (IOException e) {
			throw new ZipException(e.toString());
		}
	}

}
