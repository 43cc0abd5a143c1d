/*
 * Maps a user, an order record id and a video index to paths under the app's external files
 * directory, or the internal one when that is unavailable, and creates, lists, writes or deletes
 * them. The add methods create the parent directory first and return a File that may not exist
 * yet, or null if the directory cannot be made. The query methods only look, returning null or an
 * empty list when nothing is there. Paths are rebuilt from getRootDir on every call. getRootDir
 * and makeDir are package-private and shared with the resource and apk managers. Order and Video
 * are written as Gson JSON in UTF-8.
 */
package com.galravo.module_base.database;

import android.content.Context;

import com.galravo.base.CommonApplication;
import com.galravo.base.log.CLog;
import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.module_base.entity.Order;
import com.galravo.module_base.entity.Video;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 双录任务的本地文件管理。目录结构（根目录为应用外部文件目录）：
 * <pre>
 * aiOrder/&lt;usr&gt;/&lt;orderRecordId&gt;/           订单目录
 *     aiOrder.txt                          订单信息（Order 的 JSON）
 *     file/                                订单文件（合同、条款等）
 *     mp3.zip, mp3/&lt;name&gt;.mp3               话术语音
 *     video/&lt;videoIndex&gt;/                   一次录制
 *         video.mp4                        录制的视频
 *         video.txt                        视频信息（Video 的 JSON）
 *         pic/                             录制过程中的截图
 * card/&lt;usr&gt;/                               业务员证件
 * card/&lt;usr&gt;/&lt;orderRecordId&gt;/               订单相关人员证件
 * </pre>
 */
public final class AiOrderFileManager {
    /**
     * Directory and file names of the tree; each path is built by joining these under getRootDir
     * with usr, order record id or video index.
     */
    private static final String AI_ORDER_DIR = "aiOrder";
    private static final String CARD_DIR = "card";
    private static final String AI_ORDER_TXT_FILE = "aiOrder.txt";
    private static final String AI_ORDER_FILE_DIR = "file";
    private static final String MP3_DIR = "mp3";
    private static final String MP3_ZIP_FILE = "mp3.zip";
    private static final String VIDEO_DIR = "video";
    private static final String VIDEO_FILE = "video.mp4";
    private static final String VIDEO_TXT_FILE = "video.txt";
    private static final String PIC_DIR = "pic";

    /**
     * volatile plus the second null check in getInstance means a thread that sees a non-null
     * instance sees it fully built, and the lock is taken only while instance is still null.
     */
    private static volatile AiOrderFileManager instance;

    private AiOrderFileManager() {
    }

    public static AiOrderFileManager getInstance() {
        if (instance == null) {
            synchronized (AiOrderFileManager.class) {
                if (instance == null) {
                    instance = new AiOrderFileManager();
                }
            }
        }
        return instance;
    }

    /**
     * getExternalFilesDir(null) returns null when shared storage is unavailable; falling back to
     * getFilesDir keeps every path non-null, with files then stored in internal storage.
     */
    static File getRootDir() {
        Context context = CommonApplication.getInstance();
        File root = context.getExternalFilesDir(null);
        return root != null ? root : context.getFilesDir();
    }

    /**
     * 创建目录（已存在则直接返回），失败返回 null
     */
    static File makeDir(File dir) {
        // isDirectory is checked first because mkdirs returns false for a directory that already
        // exists; a path taken by a plain file fails both and yields null.
        if (dir.isDirectory() || dir.mkdirs()) {
            return dir;
        }
        CLog.e("目录创建失败：" + dir.getAbsolutePath());
        return null;
    }

    /**
     * Only the parent directory is created; the returned file itself is not.
     */
    private static File fileInDir(File dir, String fileName) {
        File parent = makeDir(dir);
        return parent == null ? null : new File(parent, fileName);
    }

    private static List<File> listFiles(File dir) {
        // listFiles returns null when dir is missing, not a directory or unreadable; that case
        // becomes an empty mutable list. The order of entries is not defined by File.listFiles.
        File[] files = dir.listFiles();
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    }

    /**
     * FileOutputStream without append replaces any existing content. A null file from a failed
     * makeDir is skipped without a write, and an IOException is only logged, so the caller gets no
     * result either way.
     */
    private static void writeText(File file, String text) {
        if (file == null) {
            return;
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            CLog.e("文件写入失败：" + file.getAbsolutePath());
        }
    }

    /**
     * Depth-first, children before the parent, because File.delete does not remove a non-empty
     * directory. A missing path or plain file has no children and only gets the delete call; a
     * failed delete does not stop the walk.
     */
    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    // ---------------- 订单目录 ----------------

    private File getOrderRootDir(String usr, String orderRecordId) {
        // Example: usr "u1" and id "42" give <root>/aiOrder/u1/42. Both values are used unchanged
        // as path segments, and nothing is created here.
        return new File(new File(new File(getRootDir(), AI_ORDER_DIR), usr), orderRecordId);
    }

    private File getAiOrderFileDir(String usr, String orderRecordId) {
        return new File(getOrderRootDir(usr, orderRecordId), AI_ORDER_FILE_DIR);
    }

    private File getMp3Dir(String usr, String orderRecordId) {
        return new File(getOrderRootDir(usr, orderRecordId), MP3_DIR);
    }

    /**
     * Video index 3 gives <root>/aiOrder/u1/42/video/3; this decimal name is what
     * queryAiOrderVideoIndexList parses back.
     */
    private File getAiVideoDir(String usr, String orderRecordId, long videoIndex) {
        return new File(new File(getOrderRootDir(usr, orderRecordId), VIDEO_DIR), String.valueOf(videoIndex));
    }

    private File getAiOrderPicDir(String usr, String orderRecordId, long videoIndex) {
        return new File(getAiVideoDir(usr, orderRecordId, videoIndex), PIC_DIR);
    }

    public File addFileInOrderRootDir(String usr, String orderRecordId, String fileName) {
        return fileInDir(getOrderRootDir(usr, orderRecordId), fileName);
    }

    /**
     * 订单信息写入 aiOrder.txt
     */
    public void write2AiOrderTxtFile(String usr, String orderRecordId, Order order) {
        // Creates the order directory if needed, then replaces aiOrder.txt with the Gson JSON of
        // order. If the directory cannot be made, nothing is written.
        writeText(fileInDir(getOrderRootDir(usr, orderRecordId), AI_ORDER_TXT_FILE), new Gson().toJson(order));
    }

    /**
     * 用户取自 context 中保存的登录账号
     */
    public void write2AiOrderTxtFile(Context context, String orderRecordId, Order order) {
        // The account comes from SharedPreferenceUtil.getUsr, so the order lands under the same
        // usr folder the String overload uses.
        write2AiOrderTxtFile(SharedPreferenceUtil.getInstance(context).getUsr(), orderRecordId, order);
    }

    /**
     * 帐号下全部本地订单的记录id(订单目录名)
     */
    public List<String> queryAiOrderRecordIdList(String usr) {
        List<String> orderRecordIdList = new ArrayList<>();
        // Only subdirectories count, so stray files in the user folder are skipped; an unknown
        // user gives an empty list.
        for (File file : listFiles(new File(new File(getRootDir(), AI_ORDER_DIR), usr))) {
            if (file.isDirectory()) {
                orderRecordIdList.add(file.getName());
            }
        }
        return orderRecordIdList;
    }

    /**
     * @return aiOrder.txt，不存在时返回 null
     */
    public File queryAiOrderTxtFile(String usr, String orderRecordId) {
        // Unlike the add methods, this creates nothing; a directory that happens to be named
        // aiOrder.txt also gives null.
        File file = new File(getOrderRootDir(usr, orderRecordId), AI_ORDER_TXT_FILE);
        return file.isFile() ? file : null;
    }

    public void deleteAiOrderDir(String usr, String orderRecordId) {
        // Removes the whole order tree, including aiOrder.txt. Card files live under card/ and are
        // removed separately by deleteOrderDirInCardDir.
        deleteRecursively(getOrderRootDir(usr, orderRecordId));
    }

    /**
     * 删除订单目录下除 aiOrder.txt 以外的所有文件
     */
    public void deleteAiOrderDirExceptAiOrderTxtFile(String usr, String orderRecordId) {
        // The order directory stays, so queryAiOrderRecordIdList still lists the order and
        // aiOrder.txt is still readable. file/, mp3, mp3.zip and every video directory are
        // dropped.
        for (File file : listFiles(getOrderRootDir(usr, orderRecordId))) {
            if (!AI_ORDER_TXT_FILE.equals(file.getName())) {
                deleteRecursively(file);
            }
        }
    }

    // ---------------- 订单文件 ----------------

    public File addFileInAiOrderFileDir(String usr, String orderRecordId, String fileName) {
        return fileInDir(getAiOrderFileDir(usr, orderRecordId), fileName);
    }

    public List<File> queryFileListInAiOrderFileDir(String usr, String orderRecordId) {
        return listFiles(getAiOrderFileDir(usr, orderRecordId));
    }

    public List<String> queryFileNameListInAiOrderFileDir(String usr, String orderRecordId) {
        List<String> fileNameList = new ArrayList<>();
        for (File file : queryFileListInAiOrderFileDir(usr, orderRecordId)) {
            fileNameList.add(file.getName());
        }
        return fileNameList;
    }

    // ---------------- 话术语音 ----------------

    public File addMp3ZipFile(String usr, String orderRecordId) {
        // mp3.zip sits in the order root, beside the mp3 directory rather than inside it.
        return fileInDir(getOrderRootDir(usr, orderRecordId), MP3_ZIP_FILE);
    }

    public File addMp3Dir(String usr, String orderRecordId) {
        return makeDir(getMp3Dir(usr, orderRecordId));
    }

    /**
     * ".mp3" is appended here, so mp3Name is passed without an extension.
     */
    public File addMp3File(String usr, String orderRecordId, String mp3Name) {
        return fileInDir(getMp3Dir(usr, orderRecordId), mp3Name + ".mp3");
    }

    public String getMp3FilePath(String usr, String orderRecordId, String mp3Name) {
        // Builds the same path as addMp3File but creates nothing, so the string is returned
        // whether or not the file exists.
        return new File(getMp3Dir(usr, orderRecordId), mp3Name + ".mp3").getAbsolutePath();
    }

    // ---------------- 录制视频 ----------------

    public File addFileInAiVideoDir(String usr, String orderRecordId, long videoIndex, String fileName) {
        return fileInDir(getAiVideoDir(usr, orderRecordId, videoIndex), fileName);
    }

    /**
     * 订单下各次录制的视频序号(视频目录名)
     */
    public List<Long> queryAiOrderVideoIndexList(String usr, String orderRecordId) {
        List<Long> videoIndexList = new ArrayList<>();
        // Each entry name is parsed as a long. A name that is not a decimal number, such as "tmp",
        // is logged and skipped, and a missing video directory gives an empty list.
        for (File file : listFiles(new File(getOrderRootDir(usr, orderRecordId), VIDEO_DIR))) {
            try {
                videoIndexList.add(Long.parseLong(file.getName()));
            } catch (NumberFormatException e) {
                CLog.e("不是视频目录：" + file.getAbsolutePath());
            }
        }
        return videoIndexList;
    }

    public File addAiOrderVideoFile(String usr, String orderRecordId, long videoIndex) {
        return fileInDir(getAiVideoDir(usr, orderRecordId, videoIndex), VIDEO_FILE);
    }

    /**
     * @return 视频文件，不存在时返回 null
     */
    public File queryAiOrderVideoFile(String usr, String orderRecordId, long videoIndex) {
        // Returns null when video.mp4 is absent or not a plain file, without creating the video
        // directory.
        File file = new File(getAiVideoDir(usr, orderRecordId, videoIndex), VIDEO_FILE);
        return file.isFile() ? file : null;
    }

    /**
     * 视频信息写入 video.txt
     */
    public void write2AiOrderVideoTxtFile(String usr, String orderRecordId, long videoIndex, Video video) {
        // Follows the same path as the order info: the directory is created on demand, the file is
        // overwritten and failures are only logged.
        writeText(fileInDir(getAiVideoDir(usr, orderRecordId, videoIndex), VIDEO_TXT_FILE), new Gson().toJson(video));
    }

    /**
     * @return video.txt，不存在时返回 null
     */
    public File queryAiOrderVideoTxtFile(String usr, String orderRecordId, long videoIndex) {
        File file = new File(getAiVideoDir(usr, orderRecordId, videoIndex), VIDEO_TXT_FILE);
        return file.isFile() ? file : null;
    }

    public File addPicFileInAiOrderPicDir(String usr, String orderRecordId, long videoIndex, String fileName) {
        return fileInDir(getAiOrderPicDir(usr, orderRecordId, videoIndex), fileName);
    }

    /**
     * @return 截图目录，不存在时返回 null
     */
    public File queryAiOrderPicDir(String usr, String orderRecordId, long videoIndex) {
        File dir = getAiOrderPicDir(usr, orderRecordId, videoIndex);
        // Returns null when no screenshot directory has been created for this recording yet.
        return dir.isDirectory() ? dir : null;
    }

    // ---------------- 证件 ----------------

    private File getCardDir(String usr) {
        // Card files sit under card/<usr>, outside aiOrder, so deleteAiOrderDir leaves them in
        // place.
        return new File(new File(getRootDir(), CARD_DIR), usr);
    }

    private File getOrderCardDir(String usr, String orderRecordId) {
        // Order card directories nest inside the salesman's card directory, which is why the
        // salesman listing also returns them as entries.
        return new File(getCardDir(usr), orderRecordId);
    }

    public File addSalesmanFileInCardDir(String usr, String fileName) {
        return fileInDir(getCardDir(usr), fileName);
    }

    /**
     * 业务员证件目录下的全部文件（含各订单的子目录）
     */
    public List<File> querySalesmanCardListInCardDir(String usr) {
        return listFiles(getCardDir(usr));
    }

    public File addFileInOrderCardDir(String usr, String orderRecordId, String fileName) {
        return fileInDir(getOrderCardDir(usr, orderRecordId), fileName);
    }

    public List<File> queryCardListInOrderCardDir(String usr, String orderRecordId) {
        return listFiles(getOrderCardDir(usr, orderRecordId));
    }

    public void deleteOrderDirInCardDir(String usr, String orderRecordId) {
        // Removes only this order's card subdirectory; salesman card files beside it stay.
        deleteRecursively(getOrderCardDir(usr, orderRecordId));
    }
}
