/*
 * Reports one video's error details to the server off the main thread and turns the server's reply
 * into listener callbacks. reportErrorVideoInfo posts START to the inherited handler, runs the
 * FinishImpl request on the StThreadPoolUtil pool, then posts FAILURE for a null result or RESULT
 * carrying the result. handleResult, the base class hook, sorts the reply code: 0 means success,
 * 2909 means login timeout, and any other code goes to onFailure with its message.
 */
package com.galravo.module_finish.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_finish.impl.FinishImpl;
import com.galravo.module_finish.listener.IErrorVideoInfoReportListener;
import com.galravo.module_finish.result.ErrorVideoReportResult;

public class ErrorVideoInfoReportHelper extends BaseHelper {

  private IErrorVideoInfoReportListener mErrorVideoInfoReportListener;

  protected ErrorVideoInfoReportHelper(Context context) {
    super(context);
  }

  public static ErrorVideoInfoReportHelper config(Context context) {
    return new ErrorVideoInfoReportHelper(context);
  }

  /**
   * The listener is handed to the base class and also kept here with its specific type, so that
   * handleResult can call the report-specific callbacks.
   */
  public ErrorVideoInfoReportHelper addListener(IErrorVideoInfoReportListener listener) {
    super.setListener(listener);
    mErrorVideoInfoReportListener = listener;
    return this;
  }

  @Override
  protected void handleResult(RootResult rootResult) {
    if (mErrorVideoInfoReportListener != null) {
      // The cast relies on reportErrorVideoInfo posting only ErrorVideoReportResult as the RESULT
      // payload.
      ErrorVideoReportResult result = (ErrorVideoReportResult) rootResult;
      if (0L == result.getCode()) {
        mErrorVideoInfoReportListener.onSuccess();
      } else if (2909L == result.getCode()) {
        mErrorVideoInfoReportListener.onLoginTimeout();
      } else {
        mErrorVideoInfoReportListener.onFailure(result.getCode(), result.getMsg());
      }
    }
  }

  public void reportErrorVideoInfo(final String flowCode, final long videoCode, final String noPassCode, final String abnornalCode, final String fixSuggest, final String videoName) {
    // When isReady() is false the call does nothing and no callback fires at all.
    if (isReady()) {
      handler.obtainMessage(BaseHandler.START).sendToTarget();
      StThreadPoolUtil.getInstance().execute(new Runnable() {
        @Override
        public void run() {
          // This runs on a pool thread, so the outcome is handed back through handler messages
          // rather than by calling the listener directly.
          ErrorVideoReportResult result = new FinishImpl(context).reportErrorVideoInfo(flowCode, videoCode, noPassCode, abnornalCode, fixSuggest, videoName);
          if (null == result) {
            handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
          } else {
            handler.obtainMessage(BaseHandler.RESULT, result).sendToTarget();
          }
        }
      });
    }
  }
}
