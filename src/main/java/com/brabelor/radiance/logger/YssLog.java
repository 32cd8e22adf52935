package com.brabelor.radiance.logger;

import com.brabelor.radiance.logger.util.OperationTypes;
import com.brabelor.radiance.logger.util.State;
import com.brabelor.radiance.logger.util.Types;

/**
 * <b>描述: </b>日志接口
 */
public interface YssLog {

	/**
	 * 获取指定位置的日志信息
	 */
	public LogInfo getLogInfo(int index);
	
	/**
	 * 获取最后一条日志信息
	 */
	public LogInfo getLogInfo();
	
	
	/**
	 * In YssLogImpl this checks only the calling thread's buffer. output returns early when the
	 * buffer is empty.
	 */
	public boolean isEmpty();

	
	/**
	 * 清除日志信息
	 */
	public void clear();
	
	/**
	 * 输出到文件和日志条目中 
	 */
	public void output(Types type, State state, OperationTypes operType, Object source);
	
	
	/**
	 * 正式环境记录日志
	 */
	public void official(Object obj);

	
	/**
	 * 正式环境记录日志
	 */
	public void official(String description,String errMsg);
	

	/**
	 * 测试环境记录日志
	 */
	public void test(Object obj);
	
	/**
	 * 测试环境记录日志
	 */
	public void test(String description,String errMsg);

}
