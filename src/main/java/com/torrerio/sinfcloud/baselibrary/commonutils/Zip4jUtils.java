/*
 * Zip4j-based helpers that pack a file or folder into a zip archive, optionally with standard ZIP
 * encryption, and unpack an archive whose entry names are either GBK or UTF-8. Every public method
 * reports its outcome as a string: the value of success ("0") when done, or fail ("1") followed by
 * a Chinese message naming what went wrong. The methods share the zipFile and zipParameters
 * fields, and each call overwrites them at its start. Only ZipException is caught; any other
 * runtime exception reaches the caller.
 */
package com.torrerio.sinfcloud.baselibrary.commonutils;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.nio.charset.Charset;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;
import net.lingala.zip4j.util.Zip4jUtil;

/**
 * 文件压缩 ；
 * 检查文件地址；
 * 解压文件。
 */
public class Zip4jUtils  {

    private static final String TAG = "Zip4jUtils";
    /**
     * Used by checkString to decide whether a name carries an extension.
     */
    private static final String POINT_SYMBOL = ".";
    private static final String NULL = "";
    /**
     * Text searched for in a ZipException's message, so the uncompress methods can tell a wrong
     * password apart from other extraction errors.
     */
    private static final String UN_ZIP_PWD = "Wrong password";

    /*
     * 注意：调整代码时候，请注意Catch的Exception，注意参考ZipException相关处理！不同的异常处理不同
     *
     * zipFilePath 压缩文件存储的路径；
     * srcFileString 需要压缩的路径（包括需要压缩的文件夹或文件）；
     * passWord 压缩密码
     *
     */
    private ZipParameters zipParameters;
    /**
     * Because this is a field, the nested compressZip4j call replaces it, and the outer call's
     * later add then goes to the archive the nested call created.
     */
    private ZipFile zipFile;
    /**
     * Failures return fail with a message appended, so callers can test a result with
     * equals(success) or startsWith(fail).
     */
    public static String success = "0";
    public static String fail = "1";

    /**
     * Adds srcFileString to the archive at zipFilePath with DEFLATE at normal level. A non-empty
     * password turns on ZIP_STANDARD encryption, while null or "" leaves entries unencrypted. If
     * zipFilePath is an existing directory, the archive path becomes that directory plus the
     * source name without extension plus ".zip". For example, "/sdcard/out" with the source
     * "data.txt" gives "/sdcard/out/data.zip".
     */
    public String compressZip4j(final String srcFileString, final String zipFilePath, final String passWord) {

        File srcFile = new File(srcFileString);
        File zippathFile = new File(zipFilePath);

        try {
            zipFile = new ZipFile(zippathFile);
            // Entry names are written in GBK, which matches the charset uncompressZip4j reads
            // with; uncompressZip4jU8 decodes names as UTF-8 instead.
            zipFile.setCharset(Charset.forName("GBK"));

            zipParameters = new ZipParameters();
            zipParameters.setCompressionMethod(CompressionMethod.DEFLATE);
            zipParameters.setCompressionLevel(CompressionLevel.NORMAL);

            // 检查密码输入是否为空
            if (passWord != null && !passWord.equals(NULL)) {
                // Encryption needs both the flag and a method on the parameters, plus the password
                // set on the ZipFile just below.
                zipParameters.setEncryptFiles(true);
                zipParameters.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
                // 密码为空，则表示不需要加密，反之，则加密数据；
                zipFile.setPassword(passWord.toCharArray());
            }

            // isDirectory is true only for a directory that already exists, so a path to a new
            // archive file skips this branch.
            if (zippathFile.isDirectory()) {
                String sourceFileName = checkString(srcFile.getName());
                // 目标路径是文件夹时，拼接出"目标文件夹/源文件名.zip"
                String savedZipPath = zipFilePath + "/" + sourceFileName + ".zip";//制作最终存储的文件目录+名称
                Log.i(TAG, "保存压缩文件的路径(zipFilePath)：" + savedZipPath);
                // 递归
                compressZip4j(srcFileString, savedZipPath, passWord);
            }

            /*检查是否为文件夹*/
            if (srcFile.isDirectory()) {
                // addFolder adds the folder and everything beneath it, while addFile adds one
                // entry for a plain file.
                zipFile.addFolder(srcFile, zipParameters);
            } else {
                zipFile.addFile(srcFile, zipParameters);
            }
            Log.i(TAG, "compressZip4j: 压缩成功");
        } catch (ZipException e) {
            Log.e(TAG, "compressZip4j: 异常：" + e);
            // The message is appended to fail, so the returned text still starts with "1".
            return fail + "，文件压缩异常！";
        }
        return success;
    }

    /**
     * 文件名包含"."时，去掉最后一个"."及其后的后缀
     *
     * @param key 文件名
     * @return 处理后的文件名
     */
    private String checkString(String key) {
        // Only a dot after the first character counts, so ".profile" is returned unchanged.
        // Otherwise the last dot and what follows it are cut, so "data.txt" becomes "data".
        String sourceFileName = key;
        if (sourceFileName.indexOf(POINT_SYMBOL) > 0) {
            sourceFileName = sourceFileName.substring(0, key.lastIndexOf(POINT_SYMBOL));
            Log.i(TAG, "checkString: 校验过的sourceFileName是：" + sourceFileName);
        }
        return sourceFileName;
    }

    /**
     * Zip4j解压文件 - GBK编码
     *
     * @param: zipFilePath - 压缩文件路径(path + name)
     * filePath - 解压文件路径
     * unZipPwd - 解压密码
     */
    public String uncompressZip4j(String zipFilePath, String filePath, String unZipPwd) {
        // Extracts every entry of the GBK-named archive at zipFilePath into filePath. The checks
        // run in order (empty path, existence, readability, valid zip), and the first one that
        // fails returns its own message without extracting anything. A password is applied only
        // when the archive reports encryption.
        File zipPathFile = new File(zipFilePath);
        File srcFile = new File(filePath);
        try {
            zipFile = new ZipFile(zipPathFile);
            zipFile.setCharset(Charset.forName("GBK"));

            // A null or empty path returns the same "not found" text as a missing file.
            if (!Zip4jUtil.isStringNotNullAndNotEmpty(zipFilePath)) {
                return fail + "，压缩文件不存在！";
            }

            /*源文件检查*/
            if (!FileUtil.fileIsExist(zipFilePath)) return fail + "，压缩文件不存在！";
            // 可读
            if (!zipPathFile.canRead()) return fail + "，读取压缩文件失败！";
            // 是否是合法的zip文件
            if (!zipFile.isValidZipFile()) return fail + "，压缩文件不合法,可能被损坏！";

            /*目标路径检查*/
            // 如果目标路径是文件夹，并且不存在，则创建文件夹
            if (srcFile.isDirectory() && !srcFile.exists()) srcFile.mkdir();

            // 是否加密
            if (zipFile.isEncrypted() && unZipPwd == null) return fail + "，压缩包解压密码错误！";
            if (zipFile.isEncrypted()) zipFile.setPassword(unZipPwd.toCharArray());

            //解压
            zipFile.extractAll(filePath);
            Log.i(TAG, "uncompressZip4j: 解压成功");
        } catch (ZipException e) {
            Log.e(TAG, "uncompressZip4j: 异常：" + e);

            // 密码问题需要单独处理
            if (!TextUtils.isEmpty(e.toString()) && e.toString().contains(UN_ZIP_PWD)) {
                // Any ZipException whose text contains "Wrong password" gets this message, so
                // callers can ask the user for the password again rather than retry.
                return fail + "，压缩包解压密码错误！";
            }
            // Every other ZipException falls back to this generic retry message.
            return fail + "，文件解压异常，请重试！";
        }
        return success;
    }

    /**
     * Zip4j解压文件 - 支持中文的UTF-8格式
     *
     * @param: zipFilePath - 压缩文件路径(path + name)
     * filePath - 解压文件路径
     * unZipPwd - 解压密码
     */
    public String uncompressZip4jU8(String zipFilePath, String filePath, String unZipPwd) {
        // Follows the same check order and returns the same strings as uncompressZip4j; only the
        // charset used to decode entry names differs.
        File zipPathFile = new File(zipFilePath);
        File srcFile = new File(filePath);
        try {
            zipFile = new ZipFile(zipPathFile);
            // Suits archives whose names were written in UTF-8; GBK archives made by compressZip4j
            // belong to uncompressZip4j.
            zipFile.setCharset(Charset.forName("UTF-8"));

            if (!Zip4jUtil.isStringNotNullAndNotEmpty(zipFilePath)) {
                return fail + "，压缩文件不存在！";
            }

            /*源文件检查*/
            if (!FileUtil.fileIsExist(zipFilePath)) return fail + "，压缩文件不存在！";
            // 可读
            if (!zipPathFile.canRead()) return fail + "，读取压缩文件失败！";
            // 是否是合法的zip文件
            if (!zipFile.isValidZipFile()) return fail + "，压缩文件不合法,可能被损坏！";

            /*目标路径检查*/
            // 如果目标路径是文件夹，并且不存在，则创建文件夹
            if (srcFile.isDirectory() && !srcFile.exists()) srcFile.mkdir();

            // 是否加密
            if (zipFile.isEncrypted() && unZipPwd == null) return fail + "，压缩包解压密码错误！";
            if (zipFile.isEncrypted()) zipFile.setPassword(unZipPwd.toCharArray());

            //解压
            zipFile.extractAll(filePath);
            Log.i(TAG, "uncompressZip4j: 解压成功");
        } catch (ZipException e) {
            Log.e(TAG, "uncompressZip4j: 异常：" + e);

            // 密码问题需要单独处理
            if (!TextUtils.isEmpty(e.toString()) && e.toString().contains(UN_ZIP_PWD)) {
                return fail + "，压缩包解压密码错误！";
            }
            return fail + "，文件解压异常，请重试！";
        }
        return success;
    }

}
