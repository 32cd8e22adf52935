/*
 * Handles only a null type, which stands for a null value: marshal leaves the element untouched
 * and unmarshal always returns null.
 */
package com.brabelor.radiance.xstream.converters.basic;

import com.brabelor.radiance.xstream.converters.Converter;

import org.dom4j.Element;

/**
 * null值转换器：写入空节点，读回null
 */
public class NullConverter implements Converter {

	@Override
	public boolean canConvert(Class<?> type) {
		return type == null;
	}

	@Override
	public void marshal(Object obj, Element element) {
	}

	@Override
	public Object unmarshal(Element element) {
		return null;
	}
}
