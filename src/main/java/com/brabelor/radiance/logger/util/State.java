/*
 * Log outcome states; getValue maps each integer code to a Chinese label, and any code other than
 * 0 or 1 gives the unknown label.
 */
package com.brabelor.radiance.logger.util;

/**
 * 日志状态
 * 
 * @see <p>
 *      succeed:成功 failure:失败
 */
public enum State {
	succeed(0), failure(1), Unknown(-1);

	private int STATE_CODE;

	public String getValue() {
		if (this.STATE_CODE == 0) {
			return "成功";
		} else if (this.STATE_CODE == 1) {
			return "失败";
		} else {
			return "未知";
		}
	}

	public int getCode() {
		return STATE_CODE;
	}

	/**
	 * Changes the shared constant for all callers, so its label follows whatever code is set here.
	 */
	public void setCode(int code) {
		STATE_CODE = code;
	}

	/**
	 * 初始化枚举对象
	 * 
	 * @param code
	 *            枚举编号
	 */
	private State(int code) {
		this.STATE_CODE = code;
	}
}
