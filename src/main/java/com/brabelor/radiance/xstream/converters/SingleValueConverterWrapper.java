/*
 * Adapts a SingleValueConverter to Converter by storing its string form as the element text and
 * parsing that text back.
 */
package com.brabelor.radiance.xstream.converters;

import org.dom4j.Element;

/**
 * 将单值转换器包装为节点转换器，值为节点的文本，没有文本的节点读回为null
 */
public class SingleValueConverterWrapper implements Converter {
	private SingleValueConverter converter;

	public SingleValueConverterWrapper(SingleValueConverter converter) {
		this.converter = converter;
	}

	@Override
	public boolean canConvert(Class<?> type) {
		return converter.canConvert(type);
	}

	@Override
	public void marshal(Object obj, Element element) {
		element.setText(converter.toString(obj));
	}

	@Override
	public Object unmarshal(Element element) {
		String text = element.getText();
		// Empty text reads back as null, so an empty string written through StringConverter does
		// not round-trip as "".
		if (text == null || text.length() == 0) {
			return null;
		}
		return converter.fromString(text);
	}
}
