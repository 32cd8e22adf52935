/*
 * Writes one batch of log entries to the user's daily-rolling file and then one summary line to a
 * shared size-rolling item file, under a class-wide lock.
 */
package com.brabelor.radiance.logger;

import com.brabelor.radiance.logger.appender.DailyRollingFileAppender;
import com.brabelor.radiance.logger.appender.FileAppender;
import com.brabelor.radiance.logger.appender.RollingFileAppender;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * <b>日志保存文件用工具类</b><br/>
 */
public class YssLogFile {
	
	
	/**
	 * 保存日志
	 */
	public synchronized static void toFile(String item,List<LogInfo> logs,User user){
		LogInfo log=null;
		try{
			FileAppender appender = AppenderManager.get(user.getUserId());
			if(appender == null){
				// Created once per user id and cached, so later batches append through the same
				// open writer.
				appender = new DailyRollingFileAppender(user.getFilePath() + user.getUserId() + File.separator , "LOG_");
				AppenderManager.set(user.getUserId(), appender);
			}
			appender.rollOver();
			for(int i=0;i<logs.size();i++){
				log =logs.get(i);
				appender.writerFile(log.toString());
				// Flushes at entries 5000, 10000 and so on to bound buffered output; the final
				// flush covers the rest.
				if(i != 0 && i % 5000 == 0){
					appender.flush();
				}
			}
			appender.flush();
			
			appender = AppenderManager.get("YSS_LOG_ITEM");
			if(appender == null){
				appender = new RollingFileAppender(user.getFilePath() + File.separator , "logitem");
				AppenderManager.set("YSS_LOG_ITEM", appender);
			}
			appender.rollOver();
			appender.writerFile(item);
			appender.flush();
		}catch(IOException exception){
			exception.printStackTrace();
		}
	}

	
}
