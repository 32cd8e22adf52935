/*
 * Acts both as a single-value converter and as a full Converter, and it handles elements by
 * wrapping itself in a new SingleValueConverterWrapper on each call.
 */
package com.brabelor.radiance.xstream.converters.basic;

import com.brabelor.radiance.util.Mirror;
import com.brabelor.radiance.xstream.converters.AbstractSingleValueConverter;
import com.brabelor.radiance.xstream.converters.Converter;
import com.brabelor.radiance.xstream.converters.SingleValueConverterWrapper;

import org.dom4j.Element;

/**
 * char与Character转换器，既是单值转换器，也自己写入和读取节点
 */
public class CharConverter extends AbstractSingleValueConverter implements Converter {

	@Override
	public boolean canConvert(Class<?> type) {
		return Mirror.isChar(type);
	}

	@Override
	public Object fromString(String str) {
		// Only the first character is kept, so "ab" reads back as 'a'; the wrapper never passes
		// empty text, which would make charAt throw.
		return Character.valueOf(str.charAt(0));
	}

	@Override
	public void marshal(Object obj, Element element) {
		new SingleValueConverterWrapper(this).marshal(obj, element);
	}

	@Override
	public Object unmarshal(Element element) {
		return new SingleValueConverterWrapper(this).unmarshal(element);
	}
}
