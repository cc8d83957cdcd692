package com.AG.win;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import java.io.FileReader;
import java.io.IOException;

public class FileUtil {
	
	/**
	 * A file: URI gives its own path. A content: URI gives the path its provider reports: the
	 * external storage documents provider's "primary:relative/path" ids lie under the external
	 * storage directory, other providers are asked for their _data column. Unknown gives "".
	 */
	public static String convertUriToFilePath(final Context _context, final Uri _uri) {
		if ("file".equalsIgnoreCase(_uri.getScheme())) {
			return _uri.getPath();
		}
		if ("com.android.externalstorage.documents".equals(_uri.getAuthority())) {
			final String[] _split = DocumentsContract.getDocumentId(_uri).split(":", 2);
			if ("primary".equalsIgnoreCase(_split[0])) {
				return Environment.getExternalStorageDirectory() + "/" + _split[1];
			}
		}
		String _path = "";
		Cursor _cursor = _context.getContentResolver().query(_uri, new String[] {"_data"}, null, null, null);
		if (_cursor != null) {
			if (_cursor.moveToFirst()) {
				_path = _cursor.getString(_cursor.getColumnIndexOrThrow("_data"));
			}
			_cursor.close();
		}
		return _path;
	}
	
	/**
	 * The whole file's text; a file that can't be read gives "".
	 */
	public static String readFile(String _path) {
		StringBuilder _sb = new StringBuilder();
		try (FileReader _reader = new FileReader(_path)) {
			char[] _buffer = new char[1024];
			int _length;
			while ((_length = _reader.read(_buffer)) > 0) {
				_sb.append(_buffer, 0, _length);
			}
		} catch (IOException e) {
			return "";
		}
		return _sb.toString();
	}
}
