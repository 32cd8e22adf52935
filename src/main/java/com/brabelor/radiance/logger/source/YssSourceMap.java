/*
 * A HashMap whose get and put swap every key for a 16-character slice of an MD5.Md5 result, so
 * strings, classes and other objects share one key space.
 */
package com.brabelor.radiance.logger.source;

import com.brabelor.radiance.logger.util.MD5;

import java.util.HashMap;

public class YssSourceMap extends HashMap<Object, String> {
	public String get(Object key) {
		return super.get(getKey(key));
	}

	public String put(Object key, String value) {
		return super.put(getKey(key), value);
	}

	/**
	 * A CharSequence hashes its text, a Class hashes its name, and any other object hashes its
	 * class name, so the text "java.lang.String" and String.class find the same entry; a null key
	 * stays null.
	 */
	private String getKey(Object key) {
		if ((key instanceof CharSequence) && (key != null)) {
			return MD5.Md5(key.toString()).substring(8, 24);
		} else if (key instanceof Class) {
			return MD5.Md5(((Class<?>) key).getName()).substring(8, 24);
		} else if (key != null) {
			return MD5.Md5(key.getClass().getName()).substring(8, 24);
		} else {
			return null;
		}
	}
}
