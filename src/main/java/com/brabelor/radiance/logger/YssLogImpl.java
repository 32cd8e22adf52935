/*
 * Buffers log entries per thread and writes them out as one batch. official and test add entries
 * at ERROR and DEBUG level through set, which buffers only in Delay mode and otherwise prints to
 * standard output. output then stamps every buffered entry with the user's details, a shared date
 * and a shared id, hands the batch to YssLogFile and clears the buffer, so entries must be set and
 * output on the same thread.
 */
package com.brabelor.radiance.logger;

import com.brabelor.radiance.logger.source.LogSource;
import com.brabelor.radiance.logger.util.ConversionXml;
import com.brabelor.radiance.logger.util.Level;
import com.brabelor.radiance.logger.util.MD5;
import com.brabelor.radiance.logger.util.OperationTypes;
import com.brabelor.radiance.logger.util.OutPutState;
import com.brabelor.radiance.logger.util.State;
import com.brabelor.radiance.logger.util.Types;
import com.brabelor.radiance.util.QuestUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class YssLogImpl implements YssLog{
	
	/**
	 * 日志信息
	 */
	private ThreadLocal<List<LogInfo>> logInfo=new ThreadLocal<List<LogInfo>>();

	/**
	 * 默认输出状态
	 */
	public OutPutState outPutState=OutPutState.Delay;

	/**
	 * 用户信息
	 */
	private User user=null;

	public YssLogImpl(User user){
		this.user=user;
	}

	/** 
	 * 获取日志信息
	 */
	public List<LogInfo> getLog(){
		List<LogInfo> log=logInfo.get();
		if(log == null){
			log=new ArrayList<LogInfo>();
			this.logInfo.set(log);
		}
		return log;
	}

	/**
	 * 清除logInfo中的所有内容
	 */
	public void clear(){
		this.logInfo.remove();
	}
	
	/**
	 * 根据下标获取日志信息
	 * @param index	下标
	 */
	public LogInfo getLogInfo(int index){
		return this.getLog().get(index);
	}
	
	/**
	 * 获取最后一条日志信息
	 */
	public LogInfo getLogInfo(){
		// On an empty buffer this asks for index -1, which ArrayList rejects with
		// IndexOutOfBoundsException.
		return this.getLogInfo(this.getLog().size()-1);
	}
	
	
	public boolean isEmpty() {
		return this.getLog().isEmpty();
	}
	

	/**
	 * 记录日志
	 * @param description	描述信息
	 * @param errMsg	错误信息
	 */
	public void set(String description,String errMsg,Level level){
		LogInfo logInfo=new LogInfo(QuestUtils.isNULL(description),
				QuestUtils.isNULL(errMsg),(Level) QuestUtils.isNULL(level));
		if(this.outPutState == OutPutState.Delay){
			this.getLog().add(logInfo);
		}else{
			System.out.println(String.format("日志信息：\ndescription：%s\nerrMsg：%s", description,errMsg));
		}
	}
	

	/**
	 * 正式环境记录日志
	 */
	public void official(Object obj) {
		this.set(String.valueOf(obj), null, Level.ERROR);
	}
	
	/**
	 * 正式环境记录日志
	 */
	public void official(String description,String errMsg){
		this.set(description, errMsg, Level.ERROR);
	}
	

	/**
	 * 测试环境记录日志
	 */
	public void test(Object obj) {
		this.set(String.valueOf(obj), null, Level.DEBUG);
	}
	
	
	/**
	 * 测试环境记录日志
	 */
	public void test(String description,String errMsg){
		this.set(description, errMsg, Level.DEBUG);
	}
	
	
	/**
	 * 输出到文件和日志条目中 
	 * @param type	{@link Types}
	 * @param state	{@link State}
	 * @param operType	{@link OperationTypes}
	 * @param source	日志来源
	 */
	public void output(Types type, State state,
			OperationTypes operType, Object source){
		// Locking on the class serializes output across all instances, not just this one.
		synchronized(YssLogImpl.class){
			// Returns if nothing is buffered (as in Immediately mode), or if there is no user.
			if(this.isEmpty() || user==null){
				return;
			}
			LogInfo logInfo=null;
			List<LogInfo> info = this.getLog();
			Date date=new Date();
			// The id hashes the timestamp, user id, source package and operation code, and keeps
			// 16 characters from offset 8; every entry in the batch shares it.
			String id=MD5.Md5(QuestUtils.date2String(date)+user.getUserId()+
					source.getClass().getPackage().getName()+operType.getCode()).substring(8, 24);
			for(int i=0;i<info.size();i++){
				logInfo=info.get(i);
				this.setBaseValue(logInfo, type, state, operType, source, date, id);
			}
			// After the loop logInfo is the last entry, which is the one turned into the item
			// summary.
			YssLogFile.toFile(ConversionXml.toLogItem(logInfo), info, user);
			this.clear();
		}
	}
	
	
	/**
	 * 设置日志的基本信息
	 */
	private void setBaseValue(LogInfo logInfo,Types type, State state,
			OperationTypes operType,Object source,Date date,String id){
		logInfo.setType(type);
		logInfo.setState(state);
		logInfo.setOperationType(operType);
		logInfo.setSource(LogSource.getSource(source));
		logInfo.setComputerName(this.user.getClientPcName());
		logInfo.setLogId(this.user.getUserId());
		logInfo.setClientIpAddr(this.user.getClientIpAddr());
		logInfo.setClientMacAddr(this.user.getClientMacAddr());
		logInfo.setDate(date);
		logInfo.setId(id);
	}
	
	
}
