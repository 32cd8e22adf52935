/*
 * Log types; getValue maps code 0, 1 or 2 to a Chinese label, and any other code, including -1,
 * gives the unknown label.
 */
package com.brabelor.radiance.logger.util;

/**
 * 日志类型
 * 
 * @see <p>
 *      info:信息类型 error:错误类型 warning:警告类型
 */
public enum Types {
	info(0), error(1), warning(2), Unknown(-1);

	private int	TYPE_CODE;

	public String getValue() {
		if (this.TYPE_CODE == 0) {
			return "信息";
		} else if (this.TYPE_CODE == 1) {
			return "错误";
		} else if (this.TYPE_CODE == 2) {
			return "警告";
		} else {
			return "未知";
		}
	}

	public int getCode() {
		return TYPE_CODE;
	}

	/**
	 * Changes the shared constant for every caller, so the label getValue returns follows the code
	 * set here.
	 */
	public void setCode(int code) {
		TYPE_CODE = code;
	}

	/**
	 * 初始化枚举对象
	 * 
	 * @param code
	 *            枚举编号
	 */
	private Types(int code) {
		this.TYPE_CODE = code;
	}
}
