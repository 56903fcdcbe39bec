/*
 * Serves two roles. As an exception, static factories sort a caught Exception into a type code,
 * and showToast turns that code into a localized message. As the process-wide uncaught-exception
 * handler, the instance from newDefault builds a crash report for the current activity and shows
 * it on a separate thread. It falls back to the previous default handler only when no activity is
 * available.
 */
package com.peltetec;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.widget.Toast;

import com.peltetec.ui.R;
import com.sina.weibo.sdk.b.c;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.HttpException;

public final class AppException extends Exception implements Thread.UncaughtExceptionHandler {
    /**
     * Set only by the no-argument constructor, so only newDefault instances can hand off to the
     * previous default handler.
     */
    private Thread.UncaughtExceptionHandler defaultHandler = null;
    /**
     * One of the TYPE_ constants below; it stays 0 for newDefault instances, which matches no case
     * in showToast.
     */
    private byte errorType;
    /**
     * Holds the HTTP status code, and is used only by TYPE_HTTP_CODE.
     */
    private int errorCode;

    private AppException(){
        super();
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }
    
    private AppException(byte type, int code, Exception excp) {
        super(excp);
        this.errorType = type;
        this.errorCode = code;
    }

    /**
     * 获取APP异常崩溃处理对象
     */
    public static AppException newDefault() {
        return new AppException();
    }
    /**
     * http状态码异常错误
     */
    public static final byte TYPE_HTTP_CODE = 0x03;
    /**
     * Http异常错误
     */
    public static final byte TYPE_HTTP_ERROR = 0x04;
    /**
     * Socket异常
     */
    public static final byte TYPE_SOCKET = 0x02;
    /**
     * 网络异常
     */
    public static final byte TYPE_NETWORK = 0x01;
    /** 
     * JSON解析异常  
     */
    public static final byte TYPE_JSON = 0x05;
    /** 
     * ZIP解压异常
     */
    public static final byte TYPE_ZIP = 0x08;
    /** 
     * IO异常
     */
    public static final byte TYPE_IO = 0x06;
    /** 
     * 微博异常
     */
    public static final byte TYPE_WEIBO = 0x09;
    /** 
     * 运行时异常 
     */
    public static final byte TYPE_RUN = 0x07;

    /**
     * No cause is attached; for example, ofHttpStatus(404) later shows the http_status_code_error
     * text formatted with 404.
     */
    public static AppException ofHttpStatus(int code) {
        AppException e = new AppException(TYPE_HTTP_CODE, code, null);
        return e;
    }

    public static AppException ofHttpException(Exception excp) {
        AppException e = new AppException(TYPE_HTTP_ERROR, 0, excp);
        return e;
    }

    public static AppException ofNetwork(Exception excp) {
        // Both of these are IOException subclasses, so they must be tested before the IOException
        // branch, or they would be reported as generic I/O errors.
        if (excp instanceof UnknownHostException || excp instanceof ConnectException) {
            AppException e = new AppException(TYPE_NETWORK, 0, excp);
            return e;
        } else if (excp instanceof IOException) {
            return new AppException(TYPE_IO, 0, excp);
        }
        // Anything that is not an IOException is reported as a runtime error.
        return ofApp(excp);
    }

    public static AppException ofParse(Exception excp) {
        return new AppException(TYPE_JSON, 0, excp);
    }

    /**
	 * 请求失败异常
     */
    public static AppException ofRequest(Exception e) {
        // ConnectException is also a SocketException, so this test has to come before the
        // SocketException branch to keep connection failures under TYPE_NETWORK.
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return new AppException(TYPE_NETWORK, 0, e);
        }
        else if (e instanceof HttpException) {
            return ofHttpException(e);
        }
        else if (e instanceof SocketException) {
            return new AppException(TYPE_SOCKET, 0, e);
        }
        // Any other exception type still becomes TYPE_HTTP_ERROR rather than TYPE_RUN.
        return ofHttpException(e);
    }

    public static AppException ofWeibo(Exception excp) {
        // Instances of c are reported as TYPE_WEIBO, other I/O failures as TYPE_IO, and everything
        // else as TYPE_RUN.
        if(excp instanceof c){
            return new AppException(TYPE_WEIBO, 0, excp);
        }else if (excp instanceof IOException){
            return new AppException(TYPE_IO, 0, excp);
        }
        return ofApp(excp);
    }

    public static AppException ofApp(Exception excp) {
        return new AppException(TYPE_RUN, 0, excp);
    }


    /**
     * 友好的错误提示信息
     */
    public void showToast(Context context) {
         // Only TYPE_HTTP_CODE formats errorCode into its text; every other known type shows a
         // fixed string, and an unknown type shows nothing.
         switch(this.errorType){
             case TYPE_HTTP_CODE:
                 Toast.makeText(context, context.getString(R.string.http_status_code_error, errorCode), Toast.LENGTH_SHORT).show();
                 break;
             case TYPE_HTTP_ERROR:
                 Toast.makeText(context, R.string.http_exception_error, Toast.LENGTH_SHORT).show();
                 break;
             case TYPE_SOCKET:
                 Toast.makeText(context, R.string.socket_exception_error, Toast.LENGTH_SHORT).show();
                 break;
             case TYPE_NETWORK:
                 Toast.makeText(context, R.string.network_not_connected, Toast.LENGTH_SHORT).show();
                 break;
             case TYPE_JSON:
                 Toast.makeText(context, R.string.json_parser_failed,Toast.LENGTH_SHORT).show();
                 break;
             case TYPE_ZIP:
                 Toast.makeText(context, R.string.zip_format_code_error, Toast.LENGTH_SHORT).show();
                 break;
             case TYPE_WEIBO:
                 Toast.makeText(context, R.string.weibo_format_code_error, Toast.LENGTH_SHORT).show();
                 break;
             case TYPE_IO:
                 Toast.makeText(context, R.string.io_exception_error, Toast.LENGTH_SHORT).show();
                 break;
             case TYPE_RUN:
                 Toast.makeText(context, R.string.app_run_code_error, Toast.LENGTH_SHORT).show();
                 break;
         }
    }

    /**
     * 获取APP崩溃异常报告
     */
    private String getCrashReport(Context context, Throwable ex) {
        // The application context must be an AppContext, or this cast throws.
        PackageInfo pinfo = ((AppContext) context.getApplicationContext()).getPackageInfoOrEmpty();
        StringBuffer exceptionStr = new StringBuffer();
        // The report lists the app version name with its version code in parentheses, then the
        // Android release and device model, then the exception message and one stack frame per
        // line.
        exceptionStr.append("Version: "+pinfo.versionName+"("+pinfo.versionCode+")\n");
        exceptionStr.append("Android: "+android.os.Build.VERSION.RELEASE+"("+android.os.Build.MODEL+")\n");
        exceptionStr.append("Exception: "+ex.getMessage()+"\n");
        StackTraceElement[] elements = ex.getStackTrace();
        for (int i = 0; i < elements.length; i++) {
            exceptionStr.append(elements[i].toString()+"\n");
        }
        return exceptionStr.toString();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        boolean handled = false;
        if(ex!=null){
            // Crash handling needs a live activity as Context for the report and its toast.
            @SuppressWarnings("static-access")
            Context mContext = ActivityHelper.getInstance().currentActivity();
            if (mContext != null) {
                //调试信息和错误报告
                String errorLog = getCrashReport(mContext, ex);
                // The report is shown on a new thread that prepares its own Looper, so it does not
                // depend on the thread that crashed.
                ErrorReportThread errorThread = new ErrorReportThread(this, mContext, errorLog);
                errorThread.start();
                handled = true;
            }
        }
        // When a report thread was started, the previous handler is not called, so the crash does
        // not reach it.
        if(!handled && this.defaultHandler != null){
            this.defaultHandler.uncaughtException(thread, ex);
        }
    }
}
