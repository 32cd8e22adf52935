/*
 * Base for appenders holding one append-mode FileWriter; subclasses swap that writer in rollOver
 * after renaming the file aside, and callers must flush to reach disk.
 */
package com.brabelor.radiance.logger.appender;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public abstract class FileAppender {

	protected FileWriter fw ;
	
	protected String fileName = "";
	
	public FileAppender(String filePath, String filename) throws IOException{
		// The full name is filePath + the platform separator + filename, trimmed.
		setFile(filePath + File.separator + filename);
		// The directory is created before the writer opens, since FileWriter cannot create missing
		// parent directories.
		File file = new File(filePath);
		if(!file.exists()){
			file.mkdirs();
		}
		
		if(fw == null){
			file = new File(fileName);
			fw = new FileWriter(file, true);
		}		
	}
	
	protected void setFile(String file){
		this.fileName = file.trim();
	}
	
	public abstract void rollOver() throws IOException;
	
	public void writerFile(String content) throws IOException{
		fw.write(content);
		fw.write("\n");
	}
	
	public void close() throws IOException{
		fw.close();
	}
	
	public void flush() throws IOException{
		fw.flush();
	}
}
