/*
 * Recursive delete and create-if-missing for files.
 */
package com.talleno.sdk.utils;

import java.io.File;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtil {

    private FileUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 删除文件，或目录及其所有内容
     */
    public static boolean deleteFile(File file) {
        // listFiles returns null for a plain file or an unreadable directory, so such paths go
        // straight to delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // Child results are ignored; if a child survives, the directory is not empty and this
        // delete returns false.
        return file.delete();
    }

    /**
     * 文件不存在时连同目录一起创建
     *
     * @return 文件现在是否存在
     */
    public static boolean createOrExistsFile(File file) {
        if (file.exists()) {
            // A directory at this path yields false rather than true.
            return file.isFile();
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            // Returns false if the file appeared between the exists check and here.
            return file.createNewFile();
        } catch (IOException e) {
            XgLog.e(e.toString());
            return false;
        }
    }
}
