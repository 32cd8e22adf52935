/*
 * Matches only URL itself; text the URL constructor rejects becomes a QuestException that names
 * the text.
 */
package com.brabelor.radiance.xstream.converters.basic;

import com.brabelor.radiance.exception.QuestException;
import com.brabelor.radiance.xstream.converters.AbstractSingleValueConverter;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * URL转换器
 */
public class URLConverter extends AbstractSingleValueConverter {

	@Override
	public boolean canConvert(Class<?> type) {
		return type == URL.class;
	}

	@Override
	public Object fromString(String str) {
		try {
			return new URL(str);
		} catch (MalformedURLException e) {
			throw new QuestException("URL格式错误：" + str, e);
		}
	}
}
