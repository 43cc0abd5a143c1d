/*
 * Sends the app's HTTP requests through HttpURLConnection. It posts JSON and returns the response
 * text, streams a GET or POST response into a file while reporting percent progress, and uploads
 * files as multipart form data. Each public method opens, uses and disconnects its own connection.
 * The only state they share is the stored Context, which they use to read the auth token, the user
 * value and the device UUID for the request headers. stream2String reads every text response.
 * Failures come back as null or false rather than as exceptions.
 */
package com.galravo.module_base.net;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.galravo.base.listener.IStProgressListener;
import com.galravo.base.log.CLog;
import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.base.util.StAppUtil;
import com.galravo.base.util.StUuidFactory;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpUtils {
    /**
     * Connect timeout of 15 seconds, used by every request method.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    /**
     * 60 * 1000 * 5 = 300,000 ms, five minutes; only the three JSON POST methods use it, while
     * downloadFile and uploadVideoFiles pass 3,000,000 ms (fifty minutes) directly.
     */
    private static final int READ_TIMEOUT = 60 * 1000 * 5;
    /**
     * Used only to look up the token, user value, device UUID and app version that go into request
     * headers.
     */
    private Context mContext;

    public HttpUtils(Context context) {
        mContext = context;
    }

    /**
     * @param is 流转字符串
     */
    private String stream2String(InputStream is) throws IOException {
        // Reads the stream in 1 KiB steps until read returns -1 and decodes the bytes with the
        // platform default charset; an empty stream gives "". Any exception while reading yields
        // null, but an IOException thrown by the close in finally still reaches the caller. The
        // stream is always closed here, so callers must not reuse it.
        try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
            byte[] read = new byte[1024];
            int len = 0;
            while ((len = is.read(read)) != -1) {
                byteArrayOutputStream.write(read, 0, len);
            }
            byte[] bytes = byteArrayOutputStream.toByteArray();
            return new String(bytes);
        } catch (Exception e) {
            return null;
        } finally {
            if (is != null) {
                is.close();
            }
        }
    }

    /*
     **@param file    需要保存视频的file
     * @param baseUrl 文件下载地址
     * @param progressListener 下载监听
     *
     * */
    public boolean downloadFile(File file, String baseUrl, IStProgressListener progressListener) {


        // Percent-encodes everything except letters, digits and the listed punctuation, so a space
        // becomes %20 while '/', ':', '?', '&' and '%' stay as they are; existing %XX escapes
        // therefore pass through unchanged.
        baseUrl = Uri.encode(baseUrl, "`~!@#$%^&*()_-+=[]{};:',./?<>");
        HttpURLConnection connection = null;
        FileOutputStream fileOutputStream = null;
        InputStream is = null;
        int lastProgress = 0;
        try {
            // GET download; the loop below writes the body to file in chunks of up to 1 MiB and
            // reports progress as it goes.
            connection = (HttpURLConnection) new URL(baseUrl).openConnection();

            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(3000000);
            connection.setUseCaches(true);
            connection.setRequestMethod("GET");
            connection.addRequestProperty("Connection", "Keep-Alive");
            connection.connect();
            int responseCode = connection.getResponseCode();
            // Any status other than 200 skips creating the file and ends with false, leaving file
            // as it was.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // Opening the stream truncates any existing content of file.
                fileOutputStream = new FileOutputStream(file);
                byte[] buffer = new byte[1<<20];
                int bytesRead;
                is = connection.getInputStream();
                // getContentLength returns -1 when the length is unknown, which the progress guard
                // below checks for.
                long total = connection.getContentLength();
                long current = 0;
                while ((bytesRead = is.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, bytesRead);
                    current += bytesRead;
                    // 避免 totalLength 错误
                    if (progressListener != null && total != -1 && total != 0) {
                        // Example: total 2,000,000 bytes and a first read of 1,048,576 bytes gives
                        // 104,857,600 / 2,000,000 = 52 after the int cast; if the server sends
                        // more bytes than announced, the value passes 100 and is capped when
                        // reported.
                        int progress = (int) (current * 100 / total);
                        // Only increases are reported, so the listener sees each percentage at
                        // most once; large reads can jump over values, and with an unknown length
                        // nothing is reported at all.
                        if (progress > lastProgress) {
                            progressListener.update(progress > 100 ? 100 : progress);
                            lastProgress = progress;
                        }
                    }
                }
                // Returns true once the stream ends; the finally block still closes the streams
                // and disconnects.
                return true;
            }
        } catch (Exception e) {
            // Removes the partly written file; because only existence is checked, a file that
            // existed before the call is also deleted when the failure happens before writing
            // starts.
            if (file != null && file.exists()) {
                file.delete();
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            }

        }
        // Reached on a non-200 status or after any exception.
        return false;
    }

    /**
     * @param baseUrl 请求地址
     * @param json    请求参数，json格式
     *                post服务器
     *                获取返回结果
     */
    public String postJsonRequest(String baseUrl, String json) {
        // Logs the complete JSON body along with the URL.
        CLog.e("request - baseUrl = " + baseUrl + ", json = " + json);
        HttpURLConnection connection = null;
        DataOutputStream os = null;

        try {
            // Encodes with the platform default charset; a null json throws here, is caught below,
            // and the method returns null.
            byte[] body = json.getBytes();
            connection = (HttpURLConnection) new URL(baseUrl).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setInstanceFollowRedirects(true);
            //设置属性
            connection.setRequestProperty("Content-Type", "application/json");
            // The token comes from shared preferences on every call, so a token saved there
            // applies to the next request without rebuilding this object.
            connection.setRequestProperty("X-Auth-Token", SharedPreferenceUtil.getInstance(mContext).getToken());
            connection.setRequestProperty("X-Source", "Android");
            connection.setRequestProperty("X-Device", Build.BRAND + "/" + Build.MODEL + "/" + Build.VERSION.RELEASE);
            connection.setRequestProperty("X-Version", StAppUtil.getVersion(mContext));
            connection.setRequestProperty("X-SystemVersion", String.valueOf(Build.VERSION.SDK_INT));
            // Header name here is X-DeviceNum, while the other request methods send X-Device-Num.
            connection.setRequestProperty("X-DeviceNum", new StUuidFactory(mContext).getDeviceUuid().toString());
            //连接
            connection.connect();
            //写数据,也可以用io流的方式
            os = new DataOutputStream(connection.getOutputStream());
            // The body is written after connect; the response code is read only after the body has
            // been flushed.
            os.write(body);
            os.flush();
            //读返回数据
            int responseCode = connection.getResponseCode();
            CLog.e("responseCode : " + responseCode);
            // The error body of a non-200 response is not read; the caller just gets null.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // May be null if reading the response body fails inside stream2String.
            String responseResult = stream2String(connection.getInputStream());

            return responseResult;
        } catch (Exception e) {

        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Exceptions are swallowed, so callers cannot tell a network failure from a non-200 status
        // or an unreadable body.
        return null;
    }

    /**
     * @param baseUrl   请求地址
     * @param json      请求体
     * @param file      下载的文件
     * @param progressListener 进度接口
     * @param appVersion app版本
     * @return boolean 结果
     * @description 下载文件
     */

    public boolean postJsonRequestAndDownload(String baseUrl, String json, File file, String appVersion, IStProgressListener progressListener) {

        // Posts JSON and streams the response into file with the same progress rules as
        // downloadFile, but it uses the caller's appVersion, sends the phone and device-number
        // headers, uses the five-minute read timeout and does not encode baseUrl.
        HttpURLConnection connection = null;
        FileOutputStream fileOutputStream = null;
        int lastProgress = 0;
        InputStream is = null;
        DataOutputStream os = null;
        try {
            // A null json throws here and is caught below, which deletes file if it exists and
            // returns false.
            byte[] body = json.getBytes();
            connection = (HttpURLConnection) new URL(baseUrl).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setInstanceFollowRedirects(true);
            //设置属性
            connection.setRequestProperty("Content-Type", "application/json");
            String token = SharedPreferenceUtil.getInstance(mContext).getToken();
            connection.setRequestProperty("X-Auth-Token", token);
            connection.setRequestProperty("X-Device-Num", new StUuidFactory(mContext).getDeviceUuid().toString());
            String usr = SharedPreferenceUtil.getInstance(mContext).getUsr();
            // Sends an empty header value when the stored user is null or empty, so the header is
            // always present.
            connection.setRequestProperty("X-Customer-Phone-Num", TextUtils.isEmpty(usr) ? "" : usr);
            connection.setRequestProperty("X-Device", Build.BRAND + "/" + Build.MODEL + "/" + Build.VERSION.RELEASE);
            connection.setRequestProperty("X-Source", "Android");
            connection.setRequestProperty("X-Version", appVersion);
            connection.addRequestProperty("Connection", "Keep-Alive");
            connection.connect();
            //写数据
            os = new DataOutputStream(connection.getOutputStream());
            os.write(body);
            os.flush();
            //读返回数据
            int responseCode = connection.getResponseCode();
            CLog.e("responseCode : " + responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // Created only after a 200 status, so a refused request never truncates an
                // existing file.
                fileOutputStream = new FileOutputStream(file);
                byte[] buffer = new byte[1 << 20];
                int bytesRead;
                is = connection.getInputStream();
                // 获取文件总大小
                long total = connection.getContentLength();
                long current = 0;
                while ((bytesRead = is.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, bytesRead);
                    current += bytesRead;

                    // 避免 totalLength 错误
                    if (progressListener != null && total != -1 && total != 0) {
                        // Same arithmetic as downloadFile: current * 100 / total, truncated and
                        // capped at 100 when reported.
                        int progress = (int) (current * 100 / total);
                        if (progress > lastProgress) {
                            progressListener.update(progress > 100 ? 100 : progress);
                            lastProgress = progress;
                        }
                    }
                }
            } else {
                // Returned before any file is opened; the finally block still disconnects and
                // closes the request stream.
                return false;
            }
            return true;
        } catch (Exception e) {
            // Deletes whatever file exists, whether it was partly written here or existed before
            // the call.
            if (file != null && file.exists()) {
                file.delete();
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return false;
    }

    /**
     * @param baseUrl    请求地址
     * @param json       请求体
     * @param appVersion app版本
     * @return 带有App版本信息
     */
    public String postJsonRequestWithVersion(String baseUrl, String json, String appVersion) {
        // Same request flow as postJsonRequest, but the caller supplies the version and the method
        // adds the phone and Remote-Source headers and logs the response body.
        CLog.e("request - baseUrl = " + baseUrl + ", json = " + json);
        HttpURLConnection connection = null;
        DataOutputStream os = null;

        try {
            byte[] body = json.getBytes();
            connection = (HttpURLConnection) new URL(baseUrl).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setInstanceFollowRedirects(true);
            //设置属性
            connection.setRequestProperty("Content-Type", "application/json");
            String token = SharedPreferenceUtil.getInstance(mContext).getToken();
            connection.setRequestProperty("X-Auth-Token", token);
            connection.setRequestProperty("X-Device-Num", new StUuidFactory(mContext).getDeviceUuid().toString());
            String usr = SharedPreferenceUtil.getInstance(mContext).getUsr();
            connection.setRequestProperty("X-Customer-Phone-Num", TextUtils.isEmpty(usr) ? "" : usr);
            connection.setRequestProperty("X-Device", Build.BRAND + "/" + Build.MODEL + "/" + Build.VERSION.RELEASE);
            connection.setRequestProperty("Remote-Source", "client");
            connection.setRequestProperty("X-Source", "Android");
            connection.setRequestProperty("X-Version", appVersion);
            //连接
            connection.connect();
            //写数据,也可以用io流的方式
            os = new DataOutputStream(connection.getOutputStream());
            os.write(body);
            os.flush();
            //读返回数据
            int responseCode = connection.getResponseCode();
            CLog.e("responseCode : " + responseCode);
            if (responseCode != HttpURLConnection.HTTP_OK) {
                return null;
            }
            String responseResult = stream2String(connection.getInputStream());
            // The body is logged only when reading succeeded.
            if (responseResult != null) {
                CLog.e("responseResult : " + responseResult);
            }
            return responseResult;
        } catch (Exception e) {

        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Reached after any swallowed exception.
        return null;
    }

    /**
     * @param baseUrl   上传文件接口
     * @param params    参数字段表
     * @param filesMap  上传的文件map
     * @param appVersion app版本
     *                  自定义上传视频文件，流的序列化处理
     * @return 返回值
     */
    public String uploadVideoFiles(String baseUrl, Map<String, Object> params, Map<String, File> filesMap, String appVersion) {
        // Runs before the try, so a null params or filesMap throws straight to the caller instead
        // of returning null.
        CLog.e("request - baseUrl = " + baseUrl + ", params = " + params.toString() + ", filesMap = " + filesMap.toString());
        StringBuilder struBuilder = new StringBuilder();
        // Builds one text part per parameter; each part opens with "--" plus the boundary declared
        // below, and values are appended with String.valueOf, so a null value is sent as "null".
        for (String key : params.keySet()) {
            struBuilder.append("------WebKitFormBoundaryT1HoybnYeFOGFlBR").append("\r\n");
            struBuilder.append("Content-Disposition: form-data; name=\"")
                    .append(key)
                    .append("\"")
                    .append("\r\n")
                    .append("\r\n")
                    .append(params.get(key))
                    .append("\r\n");

        }
        // The closing delimiter adds a trailing "--" after the boundary. The preceding part's own
        // CRLF ends that part.
        String end = "------WebKitFormBoundaryT1HoybnYeFOGFlBR--\r\n";
        DataOutputStream os = null;
        FileInputStream is = null;
        HttpURLConnection conn = null;
        try {
            byte[] endData = end.getBytes(StandardCharsets.UTF_8);
            conn = (HttpURLConnection) new URL(baseUrl).openConnection();
            //设置连接超时为15秒
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            // 3,000,000 ms, fifty minutes, to allow large video uploads.
            conn.setReadTimeout(3000000);
            //设置请求类型为POST类型
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            //分块发送时就不能设置contentlength了
            conn.setChunkedStreamingMode(1<<20);
            String boundaryStr = "----WebKitFormBoundaryT1HoybnYeFOGFlBR";
            // The declared boundary is the delimiter without its leading "--"; changing one of the
            // two strings without the other breaks how the server splits the parts.
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundaryStr);
            String token = SharedPreferenceUtil.getInstance(mContext).getToken();
            conn.setRequestProperty("X-Auth-Token", token);
            conn.setRequestProperty("X-Device-Num", new StUuidFactory(mContext).getDeviceUuid().toString());
            String usr = SharedPreferenceUtil.getInstance(mContext).getUsr();
            conn.setRequestProperty("X-Customer-Phone-Num", TextUtils.isEmpty(usr) ? "" : usr);
            conn.setRequestProperty("X-Device", Build.BRAND + "/" + Build.MODEL + "/" + Build.VERSION.RELEASE);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("X-Version", appVersion);
            conn.setRequestProperty("X-Source", "Android");
            conn.connect();
            os = new DataOutputStream(conn.getOutputStream());
            // All text fields are written before any file part.
            os.write(struBuilder.toString().getBytes(StandardCharsets.UTF_8));
            //遍历文件
            for (String key : filesMap.keySet()) {
                File file = filesMap.get(key);
                StringBuilder sbFile = new StringBuilder("------WebKitFormBoundaryT1HoybnYeFOGFlBR\r\n");
                sbFile.append("Content-Disposition: form-data; name=\"")
                        .append(key)
                        .append("\"; filename=\"")
                        .append(file.getName())
                        .append("\"; Content-Type=\"video/mp4\"")
                        .append("\r\n")
                        .append("\r\n");

                // Part headers are encoded as UTF-8, so non-ASCII file names are sent as UTF-8
                // bytes.
                byte[] btFile = sbFile.toString().getBytes(StandardCharsets.UTF_8);
                // Closes the previous file's stream so only one file is open at a time; the
                // finally block closes the last one.
                if (is != null) {
                    is.close();
                }
                is = new FileInputStream(file);
                os.write(btFile);
                // A 10 MiB buffer is allocated for every file in the map.
                byte[] bytes = new byte[10<<20];
                int len;
                while ((len = is.read(bytes)) != -1) {
                    os.write(bytes, 0, len);
                }
                // The CRLF ends this file part before the next delimiter or the closing one.
                os.write("\r\n".getBytes());
            }
            // Sent once after all parts, even when filesMap is empty.
            os.write(endData);
            os.flush();
            //读取服务器响应
            int responseCode = conn.getResponseCode();
            CLog.e("responseCode : " + responseCode);
            // Only a 200 response body is read; any other status falls through to return null.
            if (HttpURLConnection.HTTP_OK == responseCode) {
                String responseResult = stream2String(conn.getInputStream());
                return responseResult;
            }
        } catch (Exception e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Reached on a non-200 status or after any exception inside the try.
        return null;
    }



}
