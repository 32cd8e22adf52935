/*
 * Exception for framework errors, built from a message and optionally the cause it wraps.
 */
package com.brabelor.radiance.exception;

/**
 * 框架运行时异常
 */
public class QuestException extends BaseException {

	public QuestException(String message) {
		super(message);
	}

	public QuestException(String message, Throwable cause) {
		super(message, cause);
	}
}
