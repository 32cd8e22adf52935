/*
 * Appender that, on each rollOver, archives the file if it was last modified before today's
 * midnight and reopens a fresh one.
 */
package com.brabelor.radiance.logger.appender;

import com.brabelor.radiance.util.QuestUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

public class DailyRollingFileAppender extends FileAppender{

	public DailyRollingFileAppender(String filePath, String filename) throws IOException {
		super(filePath, filename);
	}
	
	@Override
	public void rollOver() throws IOException{
		File file = new File(fileName);
		
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		
				
		if(file.lastModified() < calendar.getTimeInMillis()){
			//以文件最后修改的日期生成文件
			String datedFilename = fileName + QuestUtils.date2String(new Date(file.lastModified()),"yyyy-MM-dd");
			File target = new File(datedFilename);
			// An older archive with the same date name is deleted so the rename can succeed.
			if(target.exists()){
				target.delete();
			}
			boolean renameSucceeded = file.renameTo(target);
			// If the rename fails the current writer is kept and writing continues into the
			// unrenamed file.
			if(renameSucceeded){
				if(fw != null){
					fw.close();
				}
				file = new File(fileName);
				fw= new FileWriter(file,true);	
			}			
		}	
	}
}
