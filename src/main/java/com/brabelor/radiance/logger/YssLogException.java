/*
 * Logging exception passing its message and optional cause straight to QuestException.
 */
package com.brabelor.radiance.logger;

import com.brabelor.radiance.exception.QuestException;

public class YssLogException extends QuestException{

	
	public YssLogException(String msg){
		super(msg);
	}

	
	
	public YssLogException(String msg,Throwable cause){
		super(msg,cause);
	}

	
	
	
}
