/*
 * Two log levels, ERROR and DEBUG, with no data or behaviour.
 */
package com.brabelor.radiance.logger.util;

/**
 * 日志等级
 * 
 * @see <p>
 *      ERROR:错误日志
 *      <p>
 *      DEBUG:普通日志
 */
public enum Level {
	ERROR, DEBUG;
}
