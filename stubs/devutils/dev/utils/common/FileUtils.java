// Stand-in for DevUtils: FileUtils, file and folder work on java.io.File (exists, names, sizes, listing, copy, delete, create).
package dev.utils.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class FileUtils {

    private FileUtils() {
    }

    /** A file of a listing (see listFilesInDirBean). */
    public static class FileList {
        private final File mFile;

        public FileList(File file) {
            mFile = file;
        }

        public File getFile() {
            return mFile;
        }
    }

    private static File getFile(String path) {
        return (path == null || path.trim().isEmpty()) ? null : new File(path);
    }

    // = exists / kind =

    public static boolean isFileExists(String path) {
        return isFileExists(getFile(path));
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean isFile(String path) {
        return isFile(getFile(path));
    }

    public static boolean isFile(File file) {
        return file != null && file.isFile();
    }

    public static boolean isDirectory(String path) {
        return isDirectory(getFile(path));
    }

    public static boolean isDirectory(File file) {
        return file != null && file.isDirectory();
    }

    // = names =

    public static String getAbsolutePath(String path) {
        return getAbsolutePath(getFile(path));
    }

    public static String getAbsolutePath(File file) {
        return file == null ? null : file.getAbsolutePath();
    }

    public static String getName(File file) {
        return file == null ? null : file.getName();
    }

    public static String getName(String path) {
        return getName(getFile(path));
    }

    public static String getFileName(String path) {
        return getName(getFile(path));
    }

    public static String getFileName(File file) {
        return getName(file);
    }

    /** The name without its last ".suffix" (a path is cut to its name first). */
    public static String getFileNameNoExtension(String path) {
        String name = getFileName(path);
        if (name == null) return null;
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    public static String getFileNameNoExtension(File file) {
        return file == null ? null : getFileNameNoExtension(file.getPath());
    }

    /** The text before the last dot of a file name. */
    public static String getFileNotSuffix(String fileName) {
        if (fileName == null) return null;
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? fileName : fileName.substring(0, dot);
    }

    public static String getFileNotSuffix(File file) {
        return file == null ? null : getFileNotSuffix(file.getName());
    }

    /** The file name of a path without its suffix. */
    public static String getFileNotSuffixToPath(String path) {
        return getFileNameNoExtension(path);
    }

    /** The text after the last dot of the name, without the dot ("" when there is none). */
    public static String getFileSuffix(String path) {
        String name = getFileName(path);
        if (name == null) return null;
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static String getFileSuffix(File file) {
        return file == null ? null : getFileSuffix(file.getPath());
    }

    public static String getFileExtension(String path) {
        return getFileSuffix(path);
    }

    public static String getFileExtension(File file) {
        return getFileSuffix(file);
    }

    // = sizes =

    /** Bytes of a file, -1 when it is no file. */
    public static long getFileLength(String path) {
        return getFileLength(getFile(path));
    }

    public static long getFileLength(File file) {
        return isFile(file) ? file.length() : -1L;
    }

    /** Bytes of everything under a folder, -1 when it is no folder. */
    public static long getDirLength(String path) {
        return getDirLength(getFile(path));
    }

    public static long getDirLength(File dir) {
        if (!isDirectory(dir)) return -1L;
        long total = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                total += f.isDirectory() ? getDirLength(f) : f.length();
            }
        }
        return total;
    }

    /** Size of a file as text (e.g. "1.50MB"), "" when it is no file. */
    public static String getFileSize(String path) {
        return getFileSize(getFile(path));
    }

    public static String getFileSize(File file) {
        long length = getFileLength(file);
        return length == -1L ? "" : formatByteMemorySize(length);
    }

    /** Size of everything under a folder as text, "" when it is no folder. */
    public static String getDirSize(String path) {
        return getDirSize(getFile(path));
    }

    public static String getDirSize(File dir) {
        long length = getDirLength(dir);
        return length == -1L ? "" : formatByteMemorySize(length);
    }

    /** Size of the file at the path as text. */
    public static String formatFileSize(String path) {
        return getFileSize(path);
    }

    /** Bytes as text with two decimals and a unit from B to TB. */
    public static String formatByteMemorySize(double size) {
        if (size < 0) return "0B";
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.getDefault(), "%.2f%s", size, units[unit]);
    }

    // = listing =

    /** Files directly in the folder, empty when it is no folder. */
    public static List<File> listFilesInDir(String path) {
        return listFilesInDir(getFile(path));
    }

    public static List<File> listFilesInDir(File dir) {
        List<File> list = new ArrayList<>();
        File[] files = isDirectory(dir) ? dir.listFiles() : null;
        if (files != null) {
            for (File f : files) list.add(f);
        }
        return list;
    }

    public static List<FileList> listFilesInDirBean(String path) {
        return listFilesInDirBean(getFile(path));
    }

    public static List<FileList> listFilesInDirBean(File dir) {
        List<FileList> list = new ArrayList<>();
        for (File f : listFilesInDir(dir)) list.add(new FileList(f));
        return list;
    }

    // = create =

    /** Makes the folder (and its parents) if missing; true when it is a folder afterwards. */
    public static boolean createOrExistsDir(String path) {
        return createOrExistsDir(getFile(path));
    }

    public static boolean createOrExistsDir(File dir) {
        if (dir == null) return false;
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }

    /** Makes the file (and its folder) if missing; true when it is a file afterwards. */
    public static boolean createOrExistsFile(String path) {
        return createOrExistsFile(getFile(path));
    }

    public static boolean createOrExistsFile(File file) {
        if (file == null) return false;
        if (file.exists()) return file.isFile();
        if (!createOrExistsDir(file.getParentFile())) return false;
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean createFolder(String path) {
        return createOrExistsDir(path);
    }

    public static boolean createFolderByPath(String path) {
        return createOrExistsDir(path);
    }

    /** Makes every folder; true when all are folders afterwards. */
    public static boolean createFolderByPaths(String... paths) {
        if (paths == null) return false;
        boolean result = true;
        for (String path : paths) {
            if (!createOrExistsDir(path)) result = false;
        }
        return result;
    }

    /** Writes the bytes to the file (made if missing, replaced if present). */
    public static boolean saveFile(String path, byte[] data) {
        File file = getFile(path);
        if (file == null || data == null || !createOrExistsDir(file.getParentFile())) return false;
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Copies a file; an existing destination is replaced only when isCover. */
    public static boolean copyFile(String srcPath, String destPath, boolean isCover) {
        File src = getFile(srcPath);
        File dest = getFile(destPath);
        if (!isFile(src) || dest == null) return false;
        if (dest.exists()) {
            if (!isCover || !dest.delete()) return false;
        }
        if (!createOrExistsDir(dest.getParentFile())) return false;
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // = delete =

    /** Deletes a file; true also when there was none. */
    public static boolean deleteFile(String path) {
        return deleteFile(getFile(path));
    }

    public static boolean deleteFile(File file) {
        if (file == null) return false;
        return !file.exists() || (file.isFile() && file.delete());
    }

    /** Deletes a folder with everything in it; true also when there was none. */
    public static boolean deleteDir(String path) {
        return deleteDir(getFile(path));
    }

    public static boolean deleteDir(File dir) {
        if (dir == null) return false;
        if (!dir.exists()) return true;
        if (!dir.isDirectory()) return false;
        return deleteAllInDir(dir) && dir.delete();
    }

    public static boolean deleteFolder(String path) {
        return deleteDir(path);
    }

    /** Deletes everything in a folder, keeping the folder. */
    public static boolean deleteAllInDir(String path) {
        return deleteAllInDir(getFile(path));
    }

    public static boolean deleteAllInDir(File dir) {
        if (dir == null) return false;
        if (!dir.exists()) return true;
        if (!dir.isDirectory()) return false;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile() ? !f.delete() : !deleteDir(f)) return false;
            }
        }
        return true;
    }
}
