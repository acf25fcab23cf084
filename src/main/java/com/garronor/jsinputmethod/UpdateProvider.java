package com.garronor.jsinputmethod;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Hands the update that HttpEngine downloads into the app's own files (garronor.apk) to the
 * installer that MyActivity5 opens: read-only, and only to the app the install intent grants it.
 */
public class UpdateProvider extends ContentProvider {
	// the update's name in the app's files, where HttpEngine writes it
	static final String FILE = "garronor.apk";
	static final Uri APK = Uri.parse("content://com.garronor.jsinputmethod.update/" + FILE);

	public boolean onCreate() {
		return true;
	}

	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(new File(getContext().getFilesDir(), FILE), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	public String getType(Uri uri) {
		return "application/vnd.android.package-archive";
	}

	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
