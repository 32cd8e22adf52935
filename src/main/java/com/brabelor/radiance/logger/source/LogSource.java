/*
 * Holds one process-wide YssSourceMap: setSource replaces it with a clone of the argument, and the
 * getters read it; the getters throw NullPointerException until setSource has run.
 */
package com.brabelor.radiance.logger.source;

public class LogSource {
	public static YssSourceMap	source	= null;

	public static void setSource(YssSourceMap source) {
		LogSource.source = (YssSourceMap) source.clone();
	}

	public static String getSource(String key) {
		return source.get(key);
	}

	public static String getSource(Object key) {
		return source.get(key);
	}

	public static YssSourceMap getSource() {
		return source;
	}
}
