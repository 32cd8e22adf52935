/*
 * Two output modes, Immediately and Delay, with no fields or behaviour.
 */
package com.brabelor.radiance.logger.util;

/**
 * 日志输出状态
 * 
 * @see <p>
 *      Immediately:即时输出
 *      <p>
 *      Delay:保存输出
 */
public enum OutPutState {
	Immediately, Delay;
}
