/*
 * Holds one log entry. The constructor fixes the description, error message and level, which have
 * getters but no setters, and the remaining fields are filled through setters afterwards. toString
 * returns whatever ConversionXml.toLogs builds from this object.
 */
package com.brabelor.radiance.logger;

import com.brabelor.radiance.logger.util.ConversionXml;
import com.brabelor.radiance.logger.util.Level;
import com.brabelor.radiance.logger.util.OperationTypes;
import com.brabelor.radiance.logger.util.State;
import com.brabelor.radiance.logger.util.Types;

import java.util.Date;

/**
 * 一条日志信息
 */
public class LogInfo {
	private String id;
	private Types type;
	private State state;
	private Date date;
	private OperationTypes operationType;
	private String logId;
	private String computerName;
	private String clientIpAddr;
	private String clientMacAddr;
	private String source;
	private String description;
	private String errMsg;
	private Level level;

	/**
	 * description, errMsg and level can be set only here; every other field stays null until its
	 * setter is called.
	 */
	public LogInfo(String description, String errMsg, Level level) {
		this.description = description;
		this.errMsg = errMsg;
		this.level = level;
	}

	/**
	 * 写入用户日志文件的一行：logs节点
	 */
	public String toString() {
		// Because this overrides Object.toString, string concatenation or any logging that prints
		// the object also produces the logs node text, so a change here changes every such output.
		return ConversionXml.toLogs(this);
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public Types getType() {
		return type;
	}
	public void setType(Types type) {
		this.type = type;
	}
	public State getState() {
		return state;
	}
	public void setState(State state) {
		this.state = state;
	}
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public OperationTypes getOperationType() {
		return operationType;
	}
	public void setOperationType(OperationTypes operationType) {
		this.operationType = operationType;
	}
	public String getLogId() {
		return logId;
	}
	public void setLogId(String logId) {
		this.logId = logId;
	}
	public String getComputerName() {
		return computerName;
	}
	public void setComputerName(String computerName) {
		this.computerName = computerName;
	}
	public String getClientIpAddr() {
		return clientIpAddr;
	}
	public void setClientIpAddr(String clientIpAddr) {
		this.clientIpAddr = clientIpAddr;
	}
	public String getClientMacAddr() {
		return clientMacAddr;
	}
	public void setClientMacAddr(String clientMacAddr) {
		this.clientMacAddr = clientMacAddr;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getDescription() {
		return description;
	}
	public String getErrMsg() {
		return errMsg;
	}
}
