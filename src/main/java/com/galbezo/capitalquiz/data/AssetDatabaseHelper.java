/*
 * Opens the app's SQLite database under a fixed name and version, and can overwrite its file with
 * the same-named asset bundled in the APK. onCreate and onUpgrade do nothing, so tables and data
 * come only from the copied asset, which QuizDatabase copies after the helper has created the
 * file.
 */
package com.galbezo.capitalquiz.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class AssetDatabaseHelper extends SQLiteOpenHelper {
	
	/**
	 * QuizDatabase compares this with the version stored in preferences; raising it makes the next
	 * first getInstance re-copy the asset.
	 */
	public static final int DATABASE_VERSION = 33;
	public static final String DATABASE_NAME = "CapitalQuizDatabase.db";
	
	private Context context;

	public AssetDatabaseHelper(Context context){
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) { }

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }

	public final void copyFromAssets() throws IOException{
		// The file where SQLiteOpenHelper keeps DATABASE_NAME.
		String path = context.getDatabasePath(DATABASE_NAME).getPath();
		
	    InputStream input = context.getAssets().open(DATABASE_NAME);
 
        OutputStream output = new FileOutputStream(path);
 
        byte[] buffer = new byte[1024];
        int length;
        while ((length = input.read(buffer)) > 0){
            output.write(buffer, 0, length);
        }
 
        output.flush();
        output.close();
        input.close();
	}
}
