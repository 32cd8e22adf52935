/*
 * Classifies a Class object by exact identity. Each check compares against a primitive type and
 * its wrapper with ==, so subclasses and other types never match; isStringLike is the exception
 * and accepts any CharSequence implementation.
 */
package com.brabelor.radiance.util;

import java.math.BigDecimal;

/**
 * 
 * 类型镜子,用来判断一个字段类型是什么类型
 */
public class Mirror {
	public static boolean isString(Class<?> clazz){
		return is(clazz,String.class );
	}
	
	public static boolean isChar(Class<?> clazz){
		if(is(clazz,Character.TYPE)||is(clazz,Character.class)){return true;}return false;
	}
	
	public static boolean isboolean(Class<?> clazz){
		if(is(clazz,Boolean.TYPE)||is(clazz,Boolean.class)){return true;}return false;
	}

	public static boolean isFloat(Class<?> clazz){
		if(is(clazz,Float.TYPE)||is(clazz,Float.class)){return true;}return false;
	}
	
	public static boolean isDouble(Class<?> clazz){
		if(is(clazz,Double.TYPE)||is(clazz,Double.class)){return true;}return false;
	}
	
	public static boolean isInt(Class<?> clazz){
		if(is(clazz,Integer.TYPE)||is(clazz,Integer.class)){return true;}return false;
	}
	/**
	 * 判断是否是整型,整型包括[bigdecimal,int,short,long,byte];
	 */
	public static boolean isIntLike(Class<?> clazz){
		// BigDecimal counts here even though it can hold fractions, while float and double do not.
		if(isInt(clazz)||isLong(clazz)||isShort(clazz)||isByte(clazz)||is(clazz,BigDecimal.class)){
			return true;
		}return false;
	}
	
	/**
	 * 判断是否是小数,小数包括float、double;
	 */
	public static boolean isDecimal(Class<?> clazz){
		if(isFloat(clazz)||isDouble(clazz)){return true;}return false;
	}
	
	public static boolean isLong(Class<?> clazz){
		if(is(clazz,Long.TYPE)||is(clazz,Long.class)){return true;}return false;
	}
	
	public static boolean isShort(Class<?> clazz){
		if(is(clazz,Short.TYPE)||is(clazz,Short.class)){return true;}return false;
	}
	
	public static boolean isByte(Class<?> clazz){
		if(is(clazz,Byte.TYPE)||is(clazz,Byte.class)){return true;}return false;
	}
	
	/**
	 * Covers the six numeric primitives and their wrappers but not BigDecimal or char, so
	 * isIntLike and this check disagree on BigDecimal.
	 */
	public static boolean isPrimitiveNumber(Class<?> clazz){
		if(isInt(clazz)||isLong(clazz)
				||isFloat(clazz)||isDouble(clazz)
				||isByte(clazz)||isShort(clazz)){
			return true;
		}else{
			return false;
		}
	}
	
	public static boolean isStringLike(Class<?> clazz){
		// Uses isAssignableFrom, so String, StringBuilder and any other CharSequence qualify.
		return CharSequence.class.isAssignableFrom(clazz);
	}
	
	/**
	 * 判断一个类型是否是另一个类型
	 */
	public static boolean is(Class<?> clazz,Class<?> type){
		// A null type always yields false; because the match uses ==, int.class and Integer.class
		// are distinct, which is why each check above tests both.
		if(type==null){return false;}
		if(clazz==type){return true;}
		return false;
	}
}
