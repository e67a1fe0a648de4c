package com.nordenex.woolitebra;

import android.app.Application;
import android.content.Context;

public class WoolBrasilApplication extends Application {

	private static WoolBrasilApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/**
	 * The application context, for the classes that have no context of their own (Logger, DBHelper).
	 */
	public static Context getWoolBrasilApplicationContext() {
		return instance;
	}
}
