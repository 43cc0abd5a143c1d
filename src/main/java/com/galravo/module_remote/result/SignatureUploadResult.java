/*
 * Parses a signature file response into a file path and a nested file-info holder. The JSON keys
 * are public constants, so other code can read the same structure. Unlike the other results,
 * parsing ignores errorCode and uses only opt reads, so it declares no JSONException.
 */
package com.galravo.module_remote.result;

import com.galravo.module_base.result.BaseResult;

import org.json.JSONObject;

public class SignatureUploadResult extends BaseResult {
    private FileInfoBoData littlePhaseFileInfoBO;
    private String filePath;
    public static final String CA_FILE_INFO = "littlePhaseFileInfoBO";
    public static final String CA_URL_PATH = "filePath";
    public static final String CA_FILE_INFO_RESOLUTION = "resolution";
    public static final String CA_FILE_INFO_TITLE = "title";
    public static final String CA_FILE_INFO_TOTAL = "total";
    public static final String CA_FILE_INFO_URL = "url";

    @Override
    protected void parseResult() {
        JSONObject resultJ = responseJsonObject.optJSONObject("result");
        // Without a result object, both filePath and littlePhaseFileInfoBO stay null.
        if (null == resultJ)
            return;
        filePath = resultJ.optString(CA_URL_PATH);
        // The holder is created before the nested object is checked. A result without
        // littlePhaseFileInfoBO still gives a non-null holder whose strings are null and whose
        // total is 0.
        littlePhaseFileInfoBO = new FileInfoBoData();
        JSONObject boJ = resultJ.optJSONObject(CA_FILE_INFO);
        if (null == boJ) {
            return;
        }
        // Each setter returns the same holder, so the four values are set in one chain. A missing
        // key gives an empty string, or 0 for total.
        littlePhaseFileInfoBO.setResolution(boJ.optString(CA_FILE_INFO_RESOLUTION))
                .setTitle(boJ.optString(CA_FILE_INFO_TITLE))
                .setTotal(boJ.optInt(CA_FILE_INFO_TOTAL))
                .setUrl(boJ.optString(CA_FILE_INFO_URL));

    }

    public FileInfoBoData getLittlePhaseFileInfoBO() {
        return littlePhaseFileInfoBO;
    }

    public void setLittlePhaseFileInfoBO(FileInfoBoData littlePhaseFileInfoBO) {
        this.littlePhaseFileInfoBO = littlePhaseFileInfoBO;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Plain holder for resolution, title, total and url. Its setters return this so they can be
     * chained.
     */
    public static class FileInfoBoData {
        private String resolution;
        private String title;
        private int total;
        private String url;

        public String getResolution() {
            return resolution;
        }

        public String getTitle() {
            return title;
        }

        public int getTotal() {
            return total;
        }

        public String getUrl() {
            return url;
        }

        public FileInfoBoData setResolution(String resolution) {
            this.resolution = resolution;
            return this;
        }

        public FileInfoBoData setTitle(String title) {
            this.title = title;
            return this;
        }

        public FileInfoBoData setTotal(int total) {
            this.total = total;
            return this;
        }

        public FileInfoBoData setUrl(String url) {
            this.url = url;
            return this;
        }
    }
}
