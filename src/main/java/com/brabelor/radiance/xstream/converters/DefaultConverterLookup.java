/*
 * Keeps converters sorted by priority, so a lookup returns the first, highest-priority one that
 * accepts the type.
 */
package com.brabelor.radiance.xstream.converters;

import java.util.ArrayList;
import java.util.List;

/**
 * 转换器注册表，按优先级查找能转换指定类型的转换器
 */
public class DefaultConverterLookup {
	/**
	 * 按优先级从高到低排列，同优先级先注册者在前
	 */
	private List<Converter> converters = new ArrayList<Converter>();
	private List<Integer> priorities = new ArrayList<Integer>();

	public synchronized void registerConverter(Converter converter, int priority) {
		int index = 0;
		// Skips past every entry with equal or higher priority, so equal priorities keep
		// registration order; registering 0, 10, 0 orders them 10, 0, 0, with the earlier 0 ahead
		// of the later one.
		while (index < priorities.size() && priorities.get(index) >= priority) {
			index++;
		}
		converters.add(index, converter);
		priorities.add(index, priority);
	}

	/**
	 * 没有转换器能转换时返回null
	 */
	public synchronized Converter lookupConverterForType(Class<?> type) {
		for (Converter converter : converters) {
			if (converter.canConvert(type)) {
				return converter;
			}
		}
		return null;
	}
}
