/*
 * Supplies toString for single-value converters: null stays null and anything else uses its own
 * toString, while canConvert and fromString are left to subclasses.
 */
package com.brabelor.radiance.xstream.converters;

/**
 * 单值转换器基类：以对象的toString作为字符串形式
 */
public abstract class AbstractSingleValueConverter implements SingleValueConverter {

	@Override
	public String toString(Object obj) {
		return obj == null ? null : obj.toString();
	}
}
