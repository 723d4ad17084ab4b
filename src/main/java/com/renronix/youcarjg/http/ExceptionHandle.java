/*
 * Turns any Throwable from a request pipeline into a ResponeThrowable carrying an integer code and
 * a display message, or into null for HTTP status errors. handleException tests the error type in
 * a fixed order. Local failures take their codes from ERROR, and server-side ones keep the code
 * sent in ServerException. For HTTP errors it runs side effects itself, such as clearing login on
 * 401, and returns null; BaseFragment.showErr ignores a null.
 */
package com.renronix.youcarjg.http;

import android.net.ParseException;
import android.util.Log;

import com.renronix.youcarjg.MyApplication;
import com.renronix.youcarjg.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionHandle {

    //对应HTTP的状态码
    private static final int BAD_REQUEST = 400;
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int FAIL_QUEST = 406;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    /**
     * Static, so it keeps the error body of the latest 406, 502 or 503 response across calls.
     */
    private static ResponseBody body;

    public static ResponeThrowable handleException(Throwable e) {
        ResponeThrowable ex;
        // Every HttpException ends in return null, whatever its status; the switch only logs and
        // runs per-status side effects.
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            Log.e("httpException--", httpException.code() + "-");

            // HTTP 错误的信息只在本地处理，统一返回 null
            String message;
            switch (httpException.code()) {
                case BAD_REQUEST:
                    break;
                // On 401 a login prompt toast is shown and stored login info is cleared through
                // MyApplication.
                case UNAUTHORIZED:
                    Log.e("TAG", "handleException: 401");
                    ToastUtils.showToast("请登录后操作");
                    MyApplication.getInstance().cleanLoginInfo();
                    break;
                case FORBIDDEN:
                    message = "服务器已经理解请求，但是拒绝执行它";
                    break;
                case FAIL_QUEST:
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                    //406、502、503 从 errorbody 中读取错误信息
                    body = httpException.response().errorBody();
                    // A read or parse failure (IOException or JsonParseException) is printed and
                    // not rethrown.
                    try {
                        String jsonStr = body.string();
                        ErrorBodyDTO errorBodyDTO = new Gson().fromJson(jsonStr, ErrorBodyDTO.class);
                        if (errorBodyDTO != null && errorBodyDTO.getErrMsg() != null) {
                            message = errorBodyDTO.getErrMsg();
                        } else {
                            message = "";
                        }
                    } catch (IOException | JsonParseException e1) {
                        e1.printStackTrace();
                    }
                    break;
                case NOT_FOUND:
                    message = "服务器异常，请稍后再试";
                    break;
                case REQUEST_TIMEOUT:
                    message = "请求超时";
                    break;
                case INTERNAL_SERVER_ERROR:
                case GATEWAY_TIMEOUT:
                    message = "服务器遇到了一个未曾预料的状况，无法完成对请求的处理";
                    break;
                default:
                    message = "网络错误";

            }
            return null;

        } else if (e instanceof ServerException) {
            ServerException resultException = (ServerException) e;
            ex = new ResponeThrowable(resultException, resultException.code);
            ex.message = resultException.message;
            return ex;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            // Gson, org.json and android.net parse failures all map to PARSE_ERROR (1001).
            ex = new ResponeThrowable(e, ERROR.PARSE_ERROR);
            ex.message = "解析错误";
            return ex;
        } else if (e instanceof MalformedJsonException) {
            //json格式错误
            ex = new ResponeThrowable(e, ERROR.PARSE_ERROR);
            // MalformedJsonException is an IOException, not a JsonParseException, so it reaches
            // this branch with the same code 1001 but a different message.
            ex.message = "数据结构错误";
            return ex;
        } else if (e instanceof ConnectException) {
            ex = new ResponeThrowable(e, ERROR.NETWORD_ERROR);
            ex.message = "连接失败";
            return ex;
        } else if (e instanceof SSLHandshakeException) {
            // SSLHandshakeException is a subclass of SSLException, so it must be tested before the
            // SSLException branch below, which would otherwise give it code 1006.
            ex = new ResponeThrowable(e, ERROR.SSL_ERROR);
            ex.message = "证书验证失败";
            return ex;
        } else if (e instanceof SocketTimeoutException) {
            ex = new ResponeThrowable(e, ERROR.TIMEOUT_ERROR);
            ex.message = "连接超时";
            return ex;
        } else if (e instanceof UnknownHostException) {
            // UnknownHostException and SSLException share TIMEOUT_ERROR (1006) with socket
            // timeouts and differ only in message.
            ex = new ResponeThrowable(e, ERROR.TIMEOUT_ERROR);
            ex.message = "网络中断，请检查网络状态！";
            return ex;
        } else if (e instanceof SSLException) {
            ex = new ResponeThrowable(e, ERROR.TIMEOUT_ERROR);
            ex.message = "网络中断，请检查网络状态！";
            return ex;
        } else if (e instanceof EOFException) {
            ex = new ResponeThrowable(e, ERROR.PARSE_EmptyERROR);
            // Here the message is the code's decimal text, "1007", not words.
            ex.message = ERROR.PARSE_EmptyERROR + "";
            return ex;
        } else if (e instanceof NullPointerException) {
            // A NullPointerException anywhere in the pipeline is reported as empty data under code
            // 1007.
            ex = new ResponeThrowable(e, ERROR.PARSE_EmptyERROR);
            ex.message = "数据为空，显示失败";
            return ex;
        } else {
            // Anything not matched above, including other IOExceptions, becomes UNKNOWN (1000).
            ex = new ResponeThrowable(e, ERROR.UNKNOWN);
            ex.message = "未知错误";
            return ex;
        }
    }

    /**
     * 约定异常
     */
    public class ERROR {
        /**
         * 未知错误
         */
        public static final int UNKNOWN = 1000;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        public static final int NETWORD_ERROR = 1002;

        /**
         * 证书出错
         */
        public static final int SSL_ERROR = 1005;

        /**
         * 连接超时
         */
        public static final int TIMEOUT_ERROR = 1006;

        /**
         * Code 1007, used by handleException for EOFException and NullPointerException.
         */
        public static final int PARSE_EmptyERROR = 1007;

        /**
         * 登录错误
         */
        public static final int LOGIN_ERROR = -1000;

        /**
         * 返回数据为空
         */
        public static final int DATA_EMPTY = -2000;

    }

    /**
     * 约定异常
     */
    public static class ResponeThrowable extends Exception {
        /**
         * This public field is separate from Throwable's detail message; showErr reads this field,
         * not getMessage().
         */
        public int code;
        public String message;

        /**
         * Wraps the cause; message stays null until the caller sets it, as each branch of
         * handleException does.
         */
        public ResponeThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }

        /**
         * Builds an error with no cause, taking the code and message directly.
         */
        public ResponeThrowable(String message, int code) {
            this.code = code;
            this.message = message;
        }
    }

    /**
     * 服务端返回的异常
     */
    public class ServerException extends RuntimeException {
        /**
         * handleException copies this code and message into a ResponeThrowable.
         */
        public int code;
        public String message;

        public ServerException(int code, String message) {
            this.code = code;
            this.message = message;
            // Each construction logs the code and message at error level.
            Log.e("ServerException---", code + "-" + message + "");
        }
    }
}
