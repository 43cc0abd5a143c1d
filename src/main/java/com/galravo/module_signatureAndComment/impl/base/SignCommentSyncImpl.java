/*
 * Builds the address of a web page for signing and copying text, with the page options carried as
 * query parameters. SignCommentBuilder starts from defaults and an environment-dependent base
 * address, and its setters change single options. buildUrl then merges the fixed fields, optional
 * remote-room fields, theme colors from app resources and caller extras into one query string. The
 * static helpers read the per-line character limit from the global config and turn color resources
 * into hex strings prefixed with a URL-encoded "#".
 */
package com.galravo.module_signatureAndComment.impl.base;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.galravo.app.R;
import com.galravo.module_base.helper.EnvironmentHelper;
import com.galravo.module_launcher.app.MainApplication;
import com.galravo.rtc2.entity.RemoteRoomInfo;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @Description: 签字抄录配置
 */
public class SignCommentSyncImpl {
    /**
     * 远程开通密钥id
     */
    private static final int sdkAppId = 0;

    /**
     * Reads the maximum characters per copied line from the global config on every call and
     * returns it as text for the query string.
     */
    private static String getLineCount() {
        int count = MainApplication.getGlobalConfig().getIndependentDevelopmentCommentWordsNumberEachLine();
        return String.valueOf(count);
    }

    /**
     * Picks the address with EnvironmentHelper.isOnline(). The builder calls this once in its
     * constructor, so a builder that already exists keeps the address chosen at creation.
     */
    private static String getBaseUrl() {
        if (EnvironmentHelper.isOnline()) {
            //1. 正式地址
            return "https://signature.signservice.example/sign/#/";
        } else {
            //2. 测试地址
            return "https://signature-staging.signservice.example/sign/#/";
        }
    }

    /**
     * ContextCompat resolves the resource to an ARGB int. Masking with 0x00ffffff drops alpha, and
     * %06x pads the result to six lowercase hex digits. URLEncoder.encode turns "#" into "%23".
     * Example: 0xFF0000FF becomes "0000ff", giving "%230000ff".
     */
    public static String colorToStr(Context context, @ColorRes int colorId) {
        String prefix = URLEncoder.encode("#");
        return prefix + String.format("%06x", ContextCompat.getColor(context, colorId) & 0x00ffffff);
    }

    /**
     * Uses the application instance as the context, so colors can be resolved without an Activity.
     */
    public static String colorToStr(@ColorRes int colorId) {
        return colorToStr(MainApplication.getInstance(), colorId);
    }

    /**
     * Uses a HashMap, so the order of these five color entries in the final URL is not fixed, even
     * though they are merged into an ordered map.
     */
    private static Map<String, String> buildUiParams() {
        Map<String, String> params = new HashMap<>();
        params.put("mainColor", colorToStr(R.color.main_theme_color));
        params.put("lightColor", colorToStr(R.color.color_sign_light));
        params.put("color", colorToStr(R.color.white));
        params.put("bgColor", colorToStr(R.color.view_color_f6));
        params.put("borderColor", colorToStr(R.color.white));
        return params;
    }

    /**
     * A null info gives an empty map, so a remote builder without room details adds no room
     * fields.
     */
    public static Map<String, String> buildRemoteParams(RemoteRoomInfo info) {
        Map<String, String> params = new HashMap<>();
        if (info != null) {
            params.put("roomId", String.valueOf(info.getRoomId()));
            params.put("userId", info.getUserId());
            params.put("userSig", info.getUserSig());
            params.put("sdkAppId", String.valueOf(sdkAppId));
        }
        return params;
    }

    /**
     * Holds options until buildUrl runs. otherParams keeps caller extras apart so they can be
     * merged last.
     */
    public static class SignCommentBuilder {
        final private String orderId; //流程订单id
        private RemoteRoomInfo info;
        private String baseUrl; //页面地址
        private String scene; //场景,默认situSign
        private String role; //角色:player或recorder,默认recorder
        private String lineCount; //抄录每行最大字符数
        private boolean remote; //是否远程代办
        private int fontSize;//抄录画布字体大小
        private int imageWidth;//抄录画布宽度
        private int imageHeight;//签字画布高度

        /**
         * params is a field rather than a local in buildUrl. An entry added earlier, such as
         * setCopy's resultBgColor, therefore comes first in the URL, and a second buildUrl call
         * reuses the entries already present.
         */
        final private Map<String, String> params = new LinkedHashMap<>();
        final private Map<String, String> otherParams = new LinkedHashMap<>();

        public SignCommentBuilder(String orderId) {
            this.fontSize = 100;
            this.imageHeight = 81;
            this.imageWidth = 134;
            this.baseUrl = getBaseUrl();
            this.role = "recorder";
            this.scene = "situSign";

            this.orderId = orderId;
        }

        /**
         * Turns on copy mode. lineCount is set only here, so without this call buildUrl leaves
         * lineCount out of the query.
         */
        public SignCommentBuilder setCopy() {
            this.lineCount = getLineCount();
            params.put("resultBgColor", colorToStr(R.color.white));
            return this;
        }

        public SignCommentBuilder builderOther(Map<String, String> others) {
            if (others != null) {
                otherParams.putAll(others);
            }
            return this;
        }

        /**
         * Empty or null values are ignored and the current address is kept; setScene follows the
         * same rule.
         */
        public SignCommentBuilder setBaseUrl(String url) {
            if (!TextUtils.isEmpty(url)) {
                this.baseUrl = url;
            }
            return this;
        }

        public SignCommentBuilder setScene(String scene) {
            if (!TextUtils.isEmpty(scene)) {
                this.scene = scene;
            }
            return this;
        }

        /**
         * Switches the role from the default recorder to player and turns on the remote fields;
         * info may be null.
         */
        public SignCommentBuilder setRemote(RemoteRoomInfo info) {
            this.role = "player";
            this.remote = true;
            this.info = info;
            return this;
        }

        public SignCommentBuilder setFontSize(int fontSize) {
            this.fontSize = fontSize;
            return this;
        }

        public SignCommentBuilder setImageWidth(int width) {
            this.imageWidth = width;
            return this;
        }

        public SignCommentBuilder setImageHeight(int height) {
            this.imageHeight = height;
            return this;
        }

        /**
         * Adds the fixed options first, then the remote fields, the UI colors and finally the
         * caller extras. A later putAll replaces the value of an existing key but keeps its first
         * position, so an extra named "role" overrides the built role in place. Values are joined
         * as key=value with & and are not URL-encoded here, apart from the colors. With defaults
         * and order id "42", the query starts
         * role=recorder&scene=situSign&orderId=42&fontSize=100&imageHeight=81.
         */
        public String buildUrl() {
            params.put("role", role);
            params.put("scene", scene);
            params.put("orderId", orderId);
            if (!TextUtils.isEmpty(lineCount)) {
                params.put("lineCount", lineCount);
            }
            params.put("fontSize", String.valueOf(fontSize));
            params.put("imageHeight", String.valueOf(imageHeight));

            StringBuilder sb = new StringBuilder();

            if (remote) {
                Map<String, String> remoteParams = buildRemoteParams(info);
                params.putAll(remoteParams);
            }

            Map<String, String> uiParams = buildUiParams();
            params.putAll(uiParams);

            if (!otherParams.isEmpty()) {
                params.putAll(otherParams);
            }

            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append("&");
                }
                sb.append(entry.getKey()).append("=").append(entry.getValue());
            }

            return baseUrl + "?" + sb;
        }

    }
}
