/*
 * Static helpers for formatting dates, handling nulls, ordering reflected fields by name and
 * converting to java.sql.Date.
 */
package com.brabelor.radiance.util;

import com.brabelor.radiance.logger.YssLogException;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class QuestUtils {
	/**
	 * 将日期转换成字符串（yyyy-MM-dd HH:mm:ss.S）
	 */
	public static String date2String(Date date) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
		return df.format(date);
	}
	/**
	 * 将日期转换成指定格式的字符串
	 */
	public static String date2String(Date date, String format) {
		DateFormat df = new SimpleDateFormat(format);
		return df.format(date);
	}
	/**
	 * 判断string是不是为null
	 */
	public static String isNULL(String value) {
		if (value == null) {
			return "";
		} else {
			return value;
		}
	}
	/**
	 * 判断object是不是为null
	 */
	public static Object isNULL(Object value) {
		// Unlike the String overload, which maps null to empty, this one throws; a String-typed
		// argument, or a bare null literal, resolves to the String overload instead.
		if (value == null) {
			throw new YssLogException("不能为null");
		} else {
			return value;
		}
	}
	/**
	 * 插入排序
	 */
	public static Field[] sort(Field[] fields){  
		// Sorts in place by name, ignoring case, in descending order because a field moves left
		// while it compares greater; for example a, c, b becomes c, b, a.
		for (int i = 1; i < fields.length; i++) {  
			for (int j = i; j > 0&&fields[j].getName().compareToIgnoreCase   
					(fields[j-1].getName())>0; j--) {  
				Field temp = fields[j];  
					fields[j] = fields[j-1];  
					fields[j-1] = temp;   
			}  
		}
		return fields;  
	}  
	/**
	 * 将java.util.Date类型转换为java.sql.Date类型
	 */
	public static java.sql.Date toSqlDate(Date date){
		if(date==null){return null;}
		return new java.sql.Date(date.getTime());
	}
}
