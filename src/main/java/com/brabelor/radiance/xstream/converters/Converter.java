package com.brabelor.radiance.xstream.converters;

import org.dom4j.Element;

/**
 * 转换器：在对象与XML节点之间转换
 */
public interface Converter {
	/**
	 * 是否能转换指定类型，type为null表示值为null
	 */
	public boolean canConvert(Class<?> type);

	/**
	 * 将值写入XStream生成的节点
	 */
	public void marshal(Object obj, Element element);

	/**
	 * 从节点读回值
	 */
	public Object unmarshal(Element element);
}
