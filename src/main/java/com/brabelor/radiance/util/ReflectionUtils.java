/*
 * Reflection helpers over a bean's fields. getFields(Class) is the base: it collects instance
 * fields up the superclass chain, and the annotation-filtering methods build on it. Values are
 * read through PropertyUtils getters and written through BeanUtils.setProperty, and checked
 * reflection exceptions are rethrown as UtilException.
 */
package com.brabelor.radiance.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;

/**
 * 反射工具
 */
public class ReflectionUtils {
	
	/**
	 * 获取第一个带有指定注解的字段的值
	 */
	public static Object getFieldValue(Object bean,Class<? extends Annotation> an){
		// The first match follows getFields order, which comes from a HashMap rather than from
		// declaration order; the value is read through the getter for the field's name, and null
		// is returned when no field carries the annotation.
		Field[] fields = getFields(bean.getClass());
		try {
			for(Field field:fields){
				if(fieldUseAnn(field, an)){
					return PropertyUtils.getProperty(bean,field.getName());
				}
			}
		} catch (IllegalAccessException e) {
			throw new UtilException(e.getMessage());
		} catch (InvocationTargetException e) {
			throw new UtilException(e.getMessage());
		} catch (NoSuchMethodException e) {
			throw new UtilException(e.getMessage());
		}
		return null;
	}

	/**
	 * 判断属性字段上是否使用有指定的注解
	 */
	public static boolean fieldUseAnn(Field field,Class<? extends Annotation> ann){
		if (field.getAnnotation(ann) == null){
			return false;
		}
		return true;
	}
	/**
	 * 获取属性的值
	 */
	public static Object getFieldValue(Object bean,String name){
		try {
			// A null bean or name gives null rather than an exception.
			if(name==null||bean==null){return null;}
			return PropertyUtils.getProperty(bean, name);
		} catch (IllegalAccessException e) {
			throw new UtilException(e.getMessage());
		} catch (InvocationTargetException e) {
			throw new UtilException(e.getMessage());
		} catch (NoSuchMethodException e) {
			throw new UtilException(e.getMessage());
		}
	}
	/**
	 * 
	 * 沿类层次查找字段对应的set方法
	 *
	 */
	public static Method invokeSetMethod(String fieldName, Class<?> clazz) {
		Method[] methods = null;
		// 获取method name
		String mname = "set" + fieldName.substring(0, 1).toUpperCase()+ fieldName.substring(1);
		// Searches the class itself before its superclasses and stops before Object; only the name
		// is compared, so the first declared method with that name is returned whatever its
		// parameters or visibility, and nothing is invoked.
		for (Class<?> theClass = clazz; theClass != null&&theClass != Object.class; theClass = theClass.getSuperclass()) {
			methods = theClass.getDeclaredMethods();
			for (int i = 0; i < methods.length; i ++) {
				if(mname.equals(methods[i].getName())){
					return methods[i];
				}
			}
		}
		return null;
		
	}
	/**
	 * 获取包含指定注解的字段数组
	 */
	public static Field[] getFields(Class<?> clazz,Class<? extends Annotation> ann){
		List<Field> fields = new LinkedList<Field>();
		for(Field f:getFields(clazz)){
			if(f.getAnnotation(ann)!=null){fields.add(f);}
		}
		return fields.toArray(new Field[fields.size()]);
	}
	/**
	 * 设置Field的value
	 */
	public static void setField(Object bean,String name,Object value){
		try {
			// A null bean or name makes this a no-op; BeanUtils.setProperty converts value to the
			// property's type before calling the setter.
			if(name==null||bean==null){return;}
			BeanUtils.setProperty(bean, name, value);
		} catch (IllegalAccessException e) {
			throw new UtilException(e);
		} catch (InvocationTargetException e) {
			throw new UtilException(e);
		}
	}
	/**
	 * 获取字段的注解值
	 */
	public static Object getAnnotationValue(Field field,Class<? extends Annotation> an,String methodName){
		try {
			Annotation ann = field.getAnnotation(an);
			// An absent annotation yields an empty string, the same as a member that returns
			// empty; the member named by methodName, for example value, is looked up on the
			// annotation instance and called with no arguments.
			if(ann==null){return "";}
			return ann.getClass().getMethod(methodName).invoke(ann);
		} catch (SecurityException e) {
			throw new UtilException(e);
		} catch (NoSuchMethodException e) {
			throw new UtilException(e);
		} catch (IllegalArgumentException e) {
			throw new UtilException(e);
		} catch (IllegalAccessException e) {
			throw new UtilException(e);
		} catch (InvocationTargetException e) {
			throw new UtilException(e);
		}
	}
	/**
	 * 获取类的注解值
	 */
	public static Object getAnnotationValue(Class<?> clazz,Class<? extends Annotation> an,String methodName){
		try {
			Annotation ann = clazz.getAnnotation(an);
			// Same lookup as the field version, applied to an annotation on the class itself.
			if(ann==null){return "";}
			return ann.getClass().getMethod(methodName).invoke(ann);
		} catch (SecurityException e) {
			throw new UtilException(e);
		} catch (NoSuchMethodException e) {
			throw new UtilException(e);
		} catch (IllegalArgumentException e) {
			throw new UtilException(e);
		} catch (IllegalAccessException e) {
			throw new UtilException(e);
		} catch (InvocationTargetException e) {
			throw new UtilException(e);
		}
	}

	/**
	 * 获取对象上拥有指定注解且注解值不为空的字段
	 */
	public static Field[] getAnnotationFields(Object obj,Class<? extends Annotation> ann,String methodName){
		Field[] fields = getFields(obj.getClass());
		List<Field> fs = new LinkedList<Field>();
		for(Field field:fields){
			if(field.getAnnotation(ann)!=null){
				// Fields whose annotation member returns an empty string are skipped; the
				// annotation check above is what separates them from fields without the
				// annotation.
				if(!"".equals(getAnnotationValue(field, ann, methodName))){
					fs.add(field);
				}
			}
		}
		return fs.toArray(new Field[fs.size()]);
	}
	/**
	 * 获取对象上拥有指定注解的字段
	 */
	public static Field[] getAnnotationFields(Object obj,Class<? extends Annotation> ann){
		Field[] fields = getFields(obj.getClass());
		List<Field> fs = new LinkedList<Field>();
		for(Field field:fields){
			if(field.getAnnotation(ann)!=null){
					fs.add(field);
			}
		}
		return fs.toArray(new Field[fs.size()]);
	}
	/**
	 * 
	 * 获取对象的所有字段
	 *
	 */
	public static Field[] getFields(Class<?> clazz) {
		Field[] fs = null;
		Map<String,Field> fieldMap = new HashMap<String,Field>();
		//沿父类逐级查找
		for (Class<?> theClass = clazz; theClass != null && theClass != Object.class; theClass = theClass.getSuperclass()) {
			// 得到所有字段
			fs = theClass.getDeclaredFields();
			for (int i = 0; i < fs.length; i++) {
				if(isIgnoredField(fs[i])){continue;}
				// The subclass is scanned first, so a subclass field hides a superclass field with
				// the same name.
				if(!fieldMap.containsKey(fs[i].getName())){fieldMap.put(fs[i].getName(),fs[i]);}
			}
		}
		return fieldMap.values().toArray(new Field[fieldMap.size()]);
	}
	/**
	 * 是否Field按照需求被忽略
	 */
	private static boolean isIgnoredField(Field field){
		// Static and final fields are excluded, as is this$..., the hidden field a non-static
		// inner class keeps for its enclosing instance.
		if(Modifier.isStatic(field.getModifiers())){return true;}
		if(Modifier.isFinal(field.getModifiers())){return true;}
		if(field.getName().startsWith("this$")){return true;}
		return false;
	}
}
