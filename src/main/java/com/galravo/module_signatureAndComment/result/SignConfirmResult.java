/*
 * Parses a sign-confirmation response held in the inherited responseJsonObject. parseResult reads
 * its "result" object into a download URL, a format and a nested file-info holder with a total,
 * title, URL, expiry time and list of image URLs. The holder's setters return the holder itself,
 * so parseResult fills it in one chained call.
 */
package com.galravo.module_signatureAndComment.result;

import com.galravo.module_base.result.BaseResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignConfirmResult extends BaseResult {

    /**
     * JSON keys read directly from the "result" object.
     */
    private static final String DOWNLOAD_URL = "downloadUrl";
    private static final String FORMAT = "format";
    private static final String LITTLE_PHASE_FILE_INFO_VO = "littlePhaseFileInfoVO";

    /**
     * JSON keys read from the nested littlePhaseFileInfoVO object.
     */
    private static final String TOTAL = "total";
    private static final String IMAGE_URLS = "imageUrls";
    private static final String EXPIRED_TIME = "expiredTime";
    private static final String TITLE= "title";
    private static final String URL = "url";

    private String downloadUrl;
    private String format;
    private LittlePhaseFileInfoVO littlePhaseFileInfoVO;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFormat() {
        return format;
    }

    public LittlePhaseFileInfoVO getLittlePhaseFileInfoVO() {
        return littlePhaseFileInfoVO;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setLittlePhaseFileInfoVO(LittlePhaseFileInfoVO littlePhaseFileInfoVO) {
        this.littlePhaseFileInfoVO = littlePhaseFileInfoVO;
    }

    @Override
    protected void parseResult() {
        // Without a "result" object the method returns at once, leaving all three fields null.
        JSONObject jsonObject = responseJsonObject.optJSONObject("result");
        if (null == jsonObject) {
            return;
        }
        // optString returns an empty string for an absent key, so once "result" exists these
        // fields are empty rather than null.
        setDownloadUrl(jsonObject.optString(DOWNLOAD_URL));
        setFormat(jsonObject.optString(FORMAT));

        // The holder is created before the nested object is checked, so if it is missing the
        // getter returns a holder with total 0, expiry 0 and null title, URL and image list.
        littlePhaseFileInfoVO = new LittlePhaseFileInfoVO();
        JSONObject littlePhaseFileInfoVOObject = jsonObject.optJSONObject(LITTLE_PHASE_FILE_INFO_VO);
        if (null == littlePhaseFileInfoVOObject) {
            return;
        }
        // optInt and optLong default to 0 when a key is missing or not numeric.
        littlePhaseFileInfoVO
                .setTotal(littlePhaseFileInfoVOObject.optInt(TOTAL))
                .setTitle(littlePhaseFileInfoVOObject.optString(TITLE))
                .setUrl(littlePhaseFileInfoVOObject.optString(URL))
                .setExpiredTime(littlePhaseFileInfoVOObject.optLong(EXPIRED_TIME));
        JSONArray imageUrlsJSONArray = littlePhaseFileInfoVOObject.optJSONArray(IMAGE_URLS);
        List<String> imageUrls = new ArrayList<>();
        // Both branches store the list: an array ["a","b"] yields [a, b], while an absent or empty
        // array yields an empty list, never null.
        if (null != imageUrlsJSONArray && imageUrlsJSONArray.length() != 0) {
            for (int i = 0; i < imageUrlsJSONArray.length(); i++) {
                imageUrls.add(imageUrlsJSONArray.optString(i));
            }
            littlePhaseFileInfoVO.setImageUrls(imageUrls);
        } else {
            littlePhaseFileInfoVO.setImageUrls(imageUrls);
        }
    }


    public static class LittlePhaseFileInfoVO {
        private int total;
        private String title;
        private String url;
        private List<String> imageUrls;
        /**
         * Kept as the raw long from the response; no unit conversion is done here.
         */
        private long expiredTime;

        public long getExpiredTime() {
            return expiredTime;
        }

        public List<String> getImageUrls() {
            return imageUrls;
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

        public LittlePhaseFileInfoVO setExpiredTime(long expiredTime) {
            this.expiredTime = expiredTime;
            return this;
        }

        public LittlePhaseFileInfoVO setImageUrls(List<String> imageUrls) {
            this.imageUrls = imageUrls;
            return this;
        }

        public LittlePhaseFileInfoVO setTitle(String title) {
            this.title = title;
            return this;
        }

        public LittlePhaseFileInfoVO setTotal(int total) {
            this.total = total;
            return this;
        }

        public LittlePhaseFileInfoVO setUrl(String url) {
            this.url = url;
            return this;
        }
    }
}
