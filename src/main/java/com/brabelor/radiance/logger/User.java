/*
 * Bean carrying a client's identity, which YssLogImpl copies into every buffered LogInfo, and the
 * root directory YssLogFile writes under.
 */
package com.brabelor.radiance.logger;

/**
 * 日志用户信息
 */
public class User {
	/**
	 * Keys the user's appender in AppenderManager, names the per-user log subdirectory, and is
	 * stored as each entry's log id.
	 */
	private String userId;
	private String clientPcName;
	private String clientIpAddr;
	private String clientMacAddr;
	/**
	 * 默认保存位置设置为根目录下
	 */
	private String filePath = "\\";
	
	
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getClientPcName() {
		return clientPcName;
	}
	public void setClientPcName(String clientPcName) {
		this.clientPcName = clientPcName;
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
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

}
