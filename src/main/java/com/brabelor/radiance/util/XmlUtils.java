/*
 * Creates a child element with the given name under a dom4j parent and returns the new child.
 */
package com.brabelor.radiance.util;

import org.dom4j.Element;

/**
 * XML工具
 */
public class XmlUtils {
	/**
	 * 在父节点下新增指定名称的子节点
	 */
	public static Element addElement(Element parent, String name) {
		return parent.addElement(name);
	}
}
