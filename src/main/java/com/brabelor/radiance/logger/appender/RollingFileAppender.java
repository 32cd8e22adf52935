/*
 * Appender that archives its file once it exceeds maxFileSize whole megabytes, renaming it with
 * the current day and a counter and reopening an empty file.
 */
package com.brabelor.radiance.logger.appender;

import com.brabelor.radiance.util.QuestUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public class RollingFileAppender extends FileAppender{
	
	/**
	 * 文件大小
	 */
	Integer maxFileSize = 0;
	
	public RollingFileAppender(String filePath, String filename, Integer maxFileSize) throws IOException {
		super(filePath, filename);
		this.maxFileSize = maxFileSize;
	}
	
	public RollingFileAppender(String filePath, String filename) throws IOException {
		this(filePath, filename, 1);
	}
	
	@Override
	public void rollOver() throws IOException{
		File file = new File(fileName);
			
		FileInputStream fis =new FileInputStream(file); 
		double size;
		try{
			// Integer division truncates to whole megabytes: 1.5 MB gives 1, which does not exceed
			// the default limit of 1, while 2 MB gives 2 and rolls.
			size = fis.available()/1024/1024;
		}finally{
			fis.close();
		}
		if(size > maxFileSize){
			String day = QuestUtils.date2String(new Date(), "yyyyMMdd");
			File target = null;
			// Picks the first free name: fileName.yyyyMMdd, then fileName.yyyyMMdd_1, _2 and so
			// on.
			for(int i=0;i<Integer.MAX_VALUE;i++){
				if(i == 0){
					target = new File(fileName + "." + day);
				}else{
					target = new File(fileName + "." + day + "_" + i);
				}
				
				if(!target.exists()){
					break;
				}
			}
			
			boolean renameSucceeded = file.renameTo(target);
			if(renameSucceeded){
				if(null != fw){
					fw.close();
				}
				file = new File(fileName);
				fw = new FileWriter(file, true);
			}
		}
	}
}
