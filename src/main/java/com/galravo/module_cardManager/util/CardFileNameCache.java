/*
 * Builds and parses the underscore-separated .jpg names used for stored ID photos: front images as
 * idFront_<index>_<name>_<idNum>.jpg, back images as idBack_<name>_<idNum>.jpg, and certificate
 * photos as <sign>_eleCert.jpg. The parsers split on "_" and read from the end, so the ID number
 * and name come from the last two segments whatever the prefix. Names containing "temporary" fail
 * the front and back checks.
 */
package com.galravo.module_cardManager.util;

/**
 * 文件命名规则
 */

public class CardFileNameCache {

    private static final String UNDERLINE = "_";
    private static final String SUFFIX = ".jpg";
    private static final String ID_FRONT_PREFIX = "idFront";
    private static final String ID_BACK_PREFIX = "idBack";
    private static final String TEMPORARY = "temporary";
    private static final String ELECERT = "eleCert";

    public static String getEleCertPhoto(String eleCertSign) {
        return eleCertSign + UNDERLINE + ELECERT + SUFFIX;
    }

    /**
     * Takes the last segment with the suffix cut off, e.g. idFront_2_Li_123.jpg gives 123; that
     * segment must contain .jpg, or substring throws.
     */
    public static String getFileIdNum(String fileName) {
        String[] split = fileName.split(UNDERLINE);
        int length = split.length;
        String s = split[length - 1];
        return s.substring(0, s.indexOf(SUFFIX));
    }

    public static String getFilePersonName(String fileName) {
        String[] split = fileName.split(UNDERLINE);
        int length = split.length;
        return split[length - 2];
    }

    public static String getIdBackPhoto(String filePersonName, String fileIdNum) {
        return ID_BACK_PREFIX + UNDERLINE + filePersonName + UNDERLINE +
                fileIdNum + SUFFIX;
    }

    /**
     * Reads segment 1 as the index, e.g. idFront_2_Li_123.jpg gives 2; names with fewer than three
     * segments give 0.
     */
    public static int getIdFrontCheckCount(String fileName) {
        String[] split = fileName.split(UNDERLINE);
        if (split.length >= 3) {
            return Integer.parseInt(split[1]);
        } else {
            return 0;
        }
    }

    public static String getIdFrontPhoto(String filePersonName, String fileIdNum, int index) {
        return ID_FRONT_PREFIX + UNDERLINE + index + UNDERLINE +
                filePersonName + UNDERLINE + fileIdNum + SUFFIX;
    }

    public static boolean isIdBack(String fileName) {
        return fileName.startsWith(ID_BACK_PREFIX) && !isTemporaryPhoto(fileName);
    }

    public static boolean isIdFront(String fileName) {
        return fileName.startsWith(ID_FRONT_PREFIX) && !isTemporaryPhoto(fileName);
    }

    public static boolean isTemporaryPhoto(String fileName) {
        return fileName.contains(TEMPORARY);
    }

    public static String getTempPhotoName(){
        return TEMPORARY+SUFFIX;
    }
}
