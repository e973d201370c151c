/*
 * Static helpers that keep the app's files in a folder on external storage: making folders and
 * files, checking, deleting and listing them, saving and loading serialized objects, and writing
 * and reading PNG bitmaps. Paths are joined by plain string concatenation, so every folder path
 * passed in must already end with a separator. Folders are made with single-level mkdir, so a
 * nested folder such as IMAGE_PATH can be created only after DIRPATH exists; each method that
 * writes under DIRPATH therefore calls createPath(DIRPATH) first.
 */
package com.galnevan.namestyle.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 操作文件的工具类
 */
public class FileUtils {

    /**
     * SD 卡上的应用根目录
     */
    public static final String DIRPATH = Environment
            .getExternalStorageDirectory()
            + File.separator
            + "NameStyle"
            + File.separator;

    /**
     * DIRPATH already ends with a separator, so this string holds two separators in a row before
     * "cache"; java.io.File collapses them when it parses the path.
     */
    public static final String IMAGE_PATH = FileUtils.DIRPATH + File.separator
            + "cache" + File.separator;

    /**
     * Same folder as DIRPATH, with one extra trailing separator.
     */
    public static final String TEMP_PATH = FileUtils.DIRPATH + File.separator;

    /**
     * 创建文件夹
     * 
     * @param folder_path
     *            文件夹路径
     * @return 文件夹
     */
    public static File createPath(String folder_path) {
        File path = new File(folder_path);
        // The mkdir result is ignored: it does nothing if the folder exists, and it fails silently
        // if the parent is missing, because it makes only the last level. The File is returned
        // either way.
        path.mkdir();
        return path;
    }

    /**
     * 创建文件，如果父文件夹不存在，先创建父文件夹
     * 
     * @param folder_path
     *            文件夹路径
     * @param file_name
     *            文件名称
     * @return 创建的文件
     * @throws Exception
     */
    public static File createFile(String folder_path, String file_name)
            throws Exception {
        createPath(folder_path);
        // The folder and name are joined with nothing between them, so createFile(DIRPATH,
        // "a.dat") gives ".../NameStyle/a.dat" only because DIRPATH ends with a separator.
        File file = new File(folder_path + file_name);
        // createNewFile leaves an existing file and its contents in place and returns false. It
        // throws IOException if the folder could not be made.
        file.createNewFile();
        return file;
    }

    /**
     * @param FileName
     *            文件名称
     * @return 如果存在，返回 true;否则，返回 false
     */
    public static boolean isExist(String FileName) {
        // Checking for a file also creates the root folder as a side effect.
        createPath(DIRPATH);
        File file = new File(DIRPATH + FileName);
        return file.exists();
    }

    /**
     * 根据文件路径删除，如果存在的话
     * 
     * @param Filepath
     *            path of the file to be deleted
     */
    public static void delFile(String Filepath) {
        File file = new File(Filepath);
        if (file.exists()) {
            // A non-empty folder is not removed here; deleteDir handles that case.
            file.delete();
        }
    }

    /**
     * get all of the png file path in the given folder
     * 
     * @param path
     *            folder to search
     * @return png file paths in reverse name order, newest first
     */
    public static ArrayList<String> getPNGFilePathList(File path) {
        ArrayList<String> filePathList = new ArrayList<String>();
        // listFiles returns null when path is not a folder or cannot be read; that case yields an
        // empty list.
        File[] files = path.listFiles();

        if (files != null && files.length > 0) {
            for (File file : files) {
                // 需要检查一下file是否是Directory
                if (!file.isDirectory()) {

                    String filePath = file.getAbsolutePath();
                    // The match is case-sensitive, so names ending in ".PNG" are skipped.
                    if (filePath.endsWith(".png")) {
                        filePathList.add(filePath);
                    }

                }
            }
        }

        // This sorts full paths in descending string order. It puts the newest first only when
        // file names sort by time.
        Collections.sort(filePathList, Collections.reverseOrder());
        return filePathList;
    }

    /**
     * 递归删除文件夹或文件
     * 
     * @param file
     *            要删除的文件或文件夹
     */
    public static void deleteDir(File file) {
        // A path that is neither a file nor a folder, for example one that does not exist, is left
        // alone.
        if (file.isFile()) {
            file.delete();
        } else {
            if (file.isDirectory()) {
                File[] childFiles = file.listFiles();
                // A null listing, which means the folder could not be read, is handled like an
                // empty folder: deletion is still attempted.
                if (childFiles == null || childFiles.length == 0) {
                    file.delete();
                    return;
                }

                // Children go first, because File.delete removes only an empty folder.
                for (int i = 0; i < childFiles.length; i++) {
                    deleteDir(childFiles[i]);
                }
                file.delete();
            }
        }
    }

    /**
     * 序列化对象到SD卡。
     * 
     * @param object
     *            要写入SD上的对象
     * @param FileName
     *            文件名称
     * @throws Exception
     */
    public static void writeObject(Object object, String FileName)
            throws Exception {

        createPath(DIRPATH);
        File file = new File(DIRPATH + FileName);
        // Deleting first means createFile always makes a new empty file, so no bytes from an
        // older, longer object are left behind.
        if (file.exists()) {
            file.delete();
        }
        file = createFile(DIRPATH, FileName);
        FileOutputStream os = new FileOutputStream(file);
        try {
            ObjectOutputStream oos = new ObjectOutputStream(os);
            oos.writeObject(object);
            // Closing the object stream flushes its buffered data to the file. The finally block
            // closes the file stream even if writeObject throws.
            oos.close();
        } finally {
            os.close();
        }
    }

    /**
     * 从SD卡上，反序列化一个对象。只读本应用的类，文件里的其他类会被拒绝。
     * 
     * @param FileName
     *            文件名称
     * @return 一个从SD上读取的对象
     * @throws Exception
     */
    public static Object readObject(String FileName) throws Exception {
        createPath(DIRPATH);
        File file = new File(DIRPATH + FileName);
        Object object = null;
        // A missing file gives null instead of an exception.
        if (file.exists()) {
            InputStream is = new FileInputStream(file);
            try {
                ObjectInputStream ois = new ObjectInputStream(is) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc)
                            throws IOException, ClassNotFoundException {
                        // resolveClass runs for each class descriptor in the stream, before that
                        // class is loaded. Any name outside the app's package stops the read with
                        // InvalidClassException, so an object holding, for example, a
                        // java.util.ArrayList cannot be read back.
                        if (!desc.getName().startsWith("com.galnevan.namestyle.")) {
                            throw new InvalidClassException(desc.getName(), "not allowed");
                        }
                        return super.resolveClass(desc);
                    }
                };
                object = ois.readObject();
                ois.close();
            } finally {
                is.close();
            }
        }
        return object;
    }

    /**
     * 将位图写到SD卡上去。
     * 
     * @param photo
     *            位图
     * @param path
     *            文件路径
     * @param fileName
     *            文件名称
     * @return 如果保存成功，返回true，否则返回false。
     */
    public static boolean bitmapToSDCard(Bitmap photo, String path,
            String fileName) {
        boolean result = false;
        // The root is made before path so that a folder one level below it, such as IMAGE_PATH,
        // can be made by the single-level mkdir.
        createPath(DIRPATH);
        createPath(path);

        try {
            // A null bitmap throws NullPointerException here, and it is caught; both that case and
            // a recycled bitmap return false.
            if (photo.isRecycled()) {
                return result;
            }
        } catch (NullPointerException e) {
            return result;
        }
        OutputStream outputStream;
        try {
            File file = createFile(path, fileName);
            outputStream = new FileOutputStream(file);
        } catch (Exception e) {
            return result;
        }

        // The quality value is ignored for PNG. The boolean that compress returns is not checked,
        // so success depends only on flush and close.
        photo.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        try {
            outputStream.flush();
            // This becomes true once flush succeeds, but a failing close below turns it back to
            // false.
            result = true;
        } catch (IOException e) {
        }
        try {
            outputStream.close();
        } catch (IOException e) {
            result = false;
        }
        return result;
    }

    /**
     * 得到 SD 卡上的图片路径
     * 
     * @param fileName
     *            图片名称
     * @return 图片路径
     */
    public static String getFilePath(String fileName) {
        // The same folder that bitmapToSDCard writes to when it is given IMAGE_PATH.
        return IMAGE_PATH + fileName;
    }

    /**
     * 根据路径得到 SD 上的图片
     * 
     * @param path
     *            图片路径
     * @return 图片，读取失败时为 null
     */
    public static Bitmap getBitmapFromPath(String path) {
        Bitmap pic = null;
        File tempFile = new File(path);
        try {
            // A missing file throws FileNotFoundException, which is an IOException, so the method
            // returns null. decodeStream also returns null for data it cannot decode.
            InputStream is = new FileInputStream(tempFile);
            pic = BitmapFactory.decodeStream(is, null, null);
            is.close();
        } catch (IOException e) {
        }
        return pic;
    }

}
