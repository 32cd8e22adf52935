/*
 * Process-wide map from key to open FileAppender, letting YssLogFile reuse one writer per user id
 * plus one under the shared item key.
 */
package com.brabelor.radiance.logger;

import com.brabelor.radiance.logger.appender.FileAppender;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * appender管理者
 */
public class AppenderManager {
	private static Map<String, FileAppender> appenders = new ConcurrentHashMap<String, FileAppender>();
	public static void set(String key, FileAppender appender){
		appenders.put(key, appender);
	}
	
	public static FileAppender get(String key){
		return appenders.get(key);
	}
}
