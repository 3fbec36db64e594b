/*
 * Both checks report whether a file exists. Any exception, such as one from a null file or path,
 * is turned into false instead of being thrown.
 */
package app.image;

import java.io.File;

public class FileCheckUtil {


    /**
     * 判断文件是否存在
     *
     * @param file 文件
     * @return boolean
     */
    public static boolean fileExists(File file) {
        try {
            if (!file.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 判断文件是否存在
     *
     * @param path 文件路径
     * @return boolean
     */
    public static boolean pathExists(String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
