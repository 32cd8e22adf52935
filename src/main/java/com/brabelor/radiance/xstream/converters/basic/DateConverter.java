/*
 * Writes dates through QuestUtils.date2String and parses them back with a fixed pattern, so a
 * round trip holds only while date2String emits that same pattern.
 */
package com.brabelor.radiance.xstream.converters.basic;

import com.brabelor.radiance.exception.QuestException;
import com.brabelor.radiance.util.QuestUtils;
import com.brabelor.radiance.xstream.converters.SingleValueConverter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * java.util.Date转换器，格式为yyyy-MM-dd HH:mm:ss.S
 */
public class DateConverter implements SingleValueConverter {

	@Override
	public boolean canConvert(Class<?> type) {
		return type == Date.class;
	}

	@Override
	public String toString(Object obj) {
		return QuestUtils.date2String((Date) obj);
	}

	@Override
	public Object fromString(String str) {
		try {
			// A fresh SimpleDateFormat on each call avoids sharing one across threads, which that
			// class does not support; unparseable text becomes a QuestException that names the
			// text.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S").parse(str);
		} catch (ParseException e) {
			throw new QuestException("日期格式错误：" + str, e);
		}
	}
}
