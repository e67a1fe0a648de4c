/*
 * Writes error and info messages to the Android log. Each message is tagged with the app-name
 * string resource and prefixed with the caller's name in brackets without a space, for example
 * "[GenericDAO]Skipping insert…". The app name is looked up through the application context on
 * every call.
 */
package com.nordenex.woolitebra.framework;

import android.util.Log;

import com.nordenex.woolitebra.R;
import com.nordenex.woolitebra.WoolBrasilApplication;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Logger {

    public static void e(String className, String mssg) {
        String appName = WoolBrasilApplication.getWoolBrasilApplicationContext().getString(
                R.string.app_name);
        Log.e(appName, "[" + className + "]" + mssg);
    }

    public static void i(String className, String mssg) {
        String appName = WoolBrasilApplication.getWoolBrasilApplicationContext().getString(
                R.string.app_name);
        Log.i(appName, "[" + className + "]" + mssg);
    }

    /**
     * Logs the full stack trace as one error message.
     */
    public static void e(String className, Throwable throwable) {
        String errorMsg = exceptionToString(throwable);
        e(className, errorMsg);
    }

    /**
     * printStackTrace writes into a StringWriter, so the text includes any chained causes.
     */
    private static String exceptionToString(Throwable throwable) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        return writer.toString();
    }

}
