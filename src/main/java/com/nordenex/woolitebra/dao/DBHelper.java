package com.nordenex.woolitebra.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.nordenex.woolitebra.WoolBrasilApplication;
import com.nordenex.woolitebra.framework.Logger;

public class DBHelper extends SQLiteOpenHelper{

	//database version
	private static final int DB_VERSION = 6;

	//database name
	private static final String DB_NAME = "WOOLITEBRA.DB";

	//instance da classe
	private static DBHelper dbHelperInstance;

	/**
	 * Returns the shared database helper (Singleton pattern)
	 * @return {@link DBHelper}
	 */
	public static DBHelper getInstance()
	{
		if (dbHelperInstance == null)
		{
			dbHelperInstance = new DBHelper(WoolBrasilApplication.getWoolBrasilApplicationContext().getApplicationContext());
		}

		return dbHelperInstance;
	}

	/**
	 * Constructor
	 * @param context
	 */
	private DBHelper(Context context)
	{
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		try
		{
			Log.i("DATABASE", "ONCREATE");

			db.execSQL(ProjectDAO.CREATE);

		}
		catch(Exception e)
		{
			Logger.e(getClass().getSimpleName(), e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		if ( newVersion > oldVersion )
		{
			try
			{
				Log.i("DATABASE", "ONUPDATE");

				ProjectDAO projectDAO = new ProjectDAO();
				projectDAO.dropTable(db);
				onCreate(db);
			}
			catch (Exception e) 
			{
				Logger.e(getClass().getSimpleName(), e);
			}
		}
	}

	/**
	 * Opens the database to read and write
	 * @return {@link SQLiteDatabase}
	 */
	public SQLiteDatabase openReadWrite()
	{
		return getWritableDatabase();
	}

	/**
	 * Opens the database to read only
	 * @return {@link SQLiteDatabase}
	 * @throws {@link SQLiteException}
	 */
	public SQLiteDatabase openReadOnly() throws SQLiteException
	{
		return getReadableDatabase();
	}
}
