/*
 * Exception for errors raised by the utility classes, built from either a message or a wrapped
 * cause.
 */
package com.brabelor.radiance.util;

import com.brabelor.radiance.exception.BaseException;

/**
 * 工具类运行时异常
 */
public class UtilException extends BaseException {

	public UtilException(String message) {
		super(message);
	}

	public UtilException(Throwable cause) {
		super(cause);
	}
}
