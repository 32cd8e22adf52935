/*
 * Converts object graphs to and from compact XML built as dom4j elements, with one shared registry
 * of value converters deciding which types are written as leaf values. Serializing walks the
 * object through analysis(Object,String), which hands it to the list, map, array, bean or
 * single-value builder; each builder recurses back into analysis for its children. Deserializing
 * parses the text and walks the tree through analysis(Class,Element), which finds a class from the
 * class attribute or the element name, constructs it and fills its properties recursively. When no
 * class can be found, that walk falls back to list, array, map or converter readers. Output is
 * GBK, on a single line, without an XML declaration.
 */
package com.brabelor.radiance.xstream;

import com.brabelor.radiance.annotation.Serializer;
import com.brabelor.radiance.exception.QuestException;
import com.brabelor.radiance.util.ReflectionUtils;
import com.brabelor.radiance.xstream.converters.Converter;
import com.brabelor.radiance.xstream.converters.DefaultConverterLookup;
import com.brabelor.radiance.xstream.converters.SingleValueConverter;
import com.brabelor.radiance.xstream.converters.SingleValueConverterWrapper;
import com.brabelor.radiance.xstream.converters.basic.BigDecimalConverter;
import com.brabelor.radiance.xstream.converters.basic.BigIntegerConverter;
import com.brabelor.radiance.xstream.converters.basic.BooleanConverter;
import com.brabelor.radiance.xstream.converters.basic.ByteConverter;
import com.brabelor.radiance.xstream.converters.basic.CharConverter;
import com.brabelor.radiance.xstream.converters.basic.DateConverter;
import com.brabelor.radiance.xstream.converters.basic.DoubleConverter;
import com.brabelor.radiance.xstream.converters.basic.FloatConverter;
import com.brabelor.radiance.xstream.converters.basic.IntConverter;
import com.brabelor.radiance.xstream.converters.basic.LongConverter;
import com.brabelor.radiance.xstream.converters.basic.NullConverter;
import com.brabelor.radiance.xstream.converters.basic.ShortConverter;
import com.brabelor.radiance.xstream.converters.basic.StringBufferConverter;
import com.brabelor.radiance.xstream.converters.basic.StringConverter;
import com.brabelor.radiance.xstream.converters.basic.URLConverter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.ConstructorUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

public class XStream {
	/**
	 * Shared by every instance; setupConverters fills it once under the class lock, and after that
	 * it is only read.
	 */
	private static DefaultConverterLookup converterRegistry = null;
	/**
	 * Given only to NullConverter; every other converter is registered at PRIORITY_NORMAL (0).
	 */
	private static final int PRIORITY_VERY_HIGH = 10000;
	private static final int PRIORITY_NORMAL = 0;
	/**
	 * When true, tag names come from the Serializer annotation's name value instead of Java field
	 * and class names, and field selection passes "name" to the annotation lookup.
	 */
	private boolean isChinese = false;

	public XStream() {
		// The first instance built is the one that populates the shared registry; later instances
		// find it already set.
		setupConverters();
	}

	/**
	 * One-way switch with no reset, so it must be called before serializing to affect tag names.
	 */
	public void IsChinese() {
		this.isChinese = true;
	}

	public String toXmlString(Object obj) {
		String xmlString = null;
		try {
			// A null tag marks the root, so the root gets a default or class-derived name and no
			// class attribute.
			Element element = analysis(obj, null);
			xmlString = outputXmlString(element);
		} catch (Exception e) {
			throw new QuestException(String.format("序列化%s出错", obj
					.getClass().getName()), e);
		}
		return xmlString;
	}

	public byte[] toXmlBytes(Object obj) {
		byte[] xmlByte = null;
		try {
			Element element = analysis(obj, null);
			xmlByte = outputXmlBytes(element);
		} catch (Exception e) {
			throw new QuestException(String.format("序列化%s出错", obj
					.getClass().getName()), e);
		}
		return xmlByte;
	}

	@SuppressWarnings("rawtypes")
	private Element analysis(Object bean, String tagName) throws Exception {
		// A registered converter means the value becomes a leaf; otherwise the value's shape
		// chooses the builder, and anything that is not a List, Map or array is treated as a bean.
		Converter converter = converterRegistry
				.lookupConverterForType(getClazz(bean));
		if (converter == null) {
			if ((bean instanceof List)) {
				return toList(bean, tagName, converter);
			}
			if ((bean instanceof Map))
				return toMap(bean, tagName, converter);
			if (bean.getClass().isArray()) {
				// Arrays are copied into a List so they can reuse toList.
				List list = new ArrayList();
				for (int i = 0; i < Array.getLength(bean); i++) {
					list.add(Array.get(bean, i));
				}
				// 数组不带class属性，读取时按字段的数组类型还原
				Element element = toList(list, null, converter);
				element.setName(tagName == null ? "Array" : tagName);
				return element;
			}

			return toBean(bean, tagName, converter);
		}

		return toSingleValue(bean, tagName, converter);
	}

	/**
	 * The converter writes the value into the element; at the root the element is named "obj".
	 */
	private Element toSingleValue(Object bean, String tagName,
			Converter converter) {
		Element element = DocumentHelper
				.createElement(tagName == null ? "obj" : tagName);
		converter.marshal(bean, element);
		return element;
	}

	/**
	 * Nested beans get a class attribute because their tag is non-null; fromXML reads that
	 * attribute to rebuild them. The root bean instead relies on its element name, which is the
	 * class name unless isChinese is set.
	 */
	private Element toBean(Object bean, String tagName, Converter converter)
			throws Exception {
		String name = null;
		Field[] fields = getField(bean);
		if (tagName == null) {
			name = getTagName(bean);
		} else {
			name = tagName;
		}
		Element element = DocumentHelper.createElement(name);
		if (tagName != null) {
			element.addAttribute("class", bean.getClass().getName());
		}
		for (Field field : fields) {
			// Each value is read through its property getter, so every selected field needs a
			// readable property of the same name.
			element.add(analysis(
					PropertyUtils.getProperty(bean, field.getName()),
					getTagName(field)));
		}
		return element;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private Element toMap(Object bean, String tagName, Converter converter)
			throws Exception {
		// Each entry becomes an obj group holding a key, then a value. A key or value that has a
		// converter is written directly as the key or value element. Anything else is wrapped in a
		// key or value element that holds its own root-form element, which carries no class
		// attribute.
		Map map = (Map) bean;
		Element element = DocumentHelper.createElement(tagName == null ? "Map" : tagName);
		if (tagName != null) {
			element.addAttribute("class", bean.getClass().getName());
		}
		// Iterates over a snapshot of the keys; the value is looked up again with map.get for each
		// key.
		for (Object key : map.keySet().toArray()) {
			Element group = DocumentHelper.createElement("obj");
			element.add(group);

			converter = converterRegistry.lookupConverterForType(getClazz(key));
			if (converter == null) {
				Element keyElement = DocumentHelper.createElement("key");
				keyElement.add(analysis(key, null));
				group.add(keyElement);
			} else {
				group.add(analysis(key, "key"));
			}

			converter = converterRegistry.lookupConverterForType(getClazz(map
					.get(key)));
			if (converter == null) {
				Element valueElement = DocumentHelper.createElement("value");
				valueElement.add(analysis(map.get(key), null));
				group.add(valueElement);
			} else {
				group.add(analysis(map.get(key), "value"));
			}
		}
		return element;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private Element toList(Object bean, String tagName, Converter converter)
			throws Exception {
		Element element = null;
		Element group = null;

		// Only named lists that are not arrays record their concrete class; root lists and arrays
		// do not.
		element = DocumentHelper.createElement(tagName == null ? "List" : tagName);
		if ((tagName != null) && (!"Array".equals(tagName))) {
			element.addAttribute("class", bean.getClass().getName());
		}
		for (Object obj : (List) bean) {
			// Converter items become "obj" leaves, and nested lists and maps keep their default
			// List or Map names. Other objects are tagged with their class name; because that tag
			// is non-null, toBean also adds the class attribute that toList(Element) uses to
			// rebuild them.
			converter = converterRegistry.lookupConverterForType(getClazz(obj));
			if (converter == null) {
				if ((obj instanceof List)) {
					element.add(analysis(obj, null));
				} else if ((obj instanceof Map))
					element.add(analysis(obj, null));
				else
					element.add(analysis(obj, obj.getClass().getName()));
			} else {
				element.add(analysis(obj, "obj"));
			}
		}

		return element;
	}

	/**
	 * Takes either a Field or any object. With isChinese set, it returns the Serializer name value
	 * read from the field or the class; otherwise it returns the field name or the fully qualified
	 * class name.
	 */
	private String getTagName(Object obj) {
		if ((obj instanceof Field)) {
			Field field = (Field) obj;
			if (this.isChinese) {
				return ReflectionUtils.getAnnotationValue(field,
						Serializer.class, "name").toString();
			}
			return field.getName();
		}

		if (this.isChinese) {
			return ReflectionUtils.getAnnotationValue(obj.getClass(),
					Serializer.class, "name").toString();
		}
		return obj.getClass().getName();
	}

	private Field[] getField(Object bean) {
		if (this.isChinese) {
			return ReflectionUtils.getAnnotationFields(bean, Serializer.class,
					"name");
		}
		return ReflectionUtils.getAnnotationFields(bean, Serializer.class);
	}

	/**
	 * Gives the converter lookup a null class for null values instead of failing on getClass.
	 */
	private Class getClazz(Object obj) {
		if (obj != null) {
			return obj.getClass();
		}
		return null;
	}

	@SuppressWarnings("rawtypes")
	public Object fromXML(String xml, Object object) {
		if (xml == null) {
			return null;
		}
		try {
			Class clazz = object == null ? null : object.getClass();
			SAXReader reader = new SAXReader();
			// refuse DOCTYPE declarations so no external entities get resolved
			reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			return analysis(clazz, reader.read(new StringReader(xml))
					.getRootElement());
		} catch (Exception e) {
			throw new QuestException("反序列化出错", e);
		}
	}

	@SuppressWarnings("rawtypes")
	private Object analysis(Class clazz, Element element) throws Exception {
		Object bean = null;

		Class cls = null;
		try {
			String clsName = null;
			if (element.attributeValue("class") != null) {
				clsName = element.attributeValue("class");
			} else {
				if (clazz == Object.class) {
					return element.getText();
				}
				clsName = element.getName();
			}
			// Loading without initialization means static initializers do not run before the check
			// below accepts the class.
			cls = Class.forName(clsName, false, XStream.class.getClassLoader());
			// 只构造List、Map和带@Serializer字段的类，XML中的其他类名不予构造
			if (!List.class.isAssignableFrom(cls) && !Map.class.isAssignableFrom(cls)
					&& ReflectionUtils.getFields(cls, Serializer.class).length == 0) {
				throw new QuestException(String.format("不能反序列化%s", clsName));
			}

			// A null argument list calls the no-argument constructor, so every accepted class
			// needs one.
			bean = ConstructorUtils.invokeConstructor(cls, null);
		} catch (ClassNotFoundException ce) {
			// Names that are not classes end up here, such as List, Array, Map, field names or obj
			// leaves. The expected type or the element name picks the reader, a converter handles
			// leaf values, and otherwise null is returned. toList and toMap then fall back to the
			// element's text.
			if (("List".equals(element.getName())) || (clazz == List.class)) {
				return toList(element);
			}
			if ("Array".equals(element.getName())
					|| clazz != null && clazz.isArray()) {
				return toArray(clazz, element);
			}
			if (("Map".equals(element.getName())) || (clazz == Map.class)) {
				return toMap(element);
			}

			Converter converter = converterRegistry.lookupConverterForType(clazz);
			if (converter != null) {
				return converter.unmarshal(element);
			}

			return null;
		}

		// For a List or Map class, the new instance only selects the reader; toList and toMap
		// build a fresh ArrayList or HashMap.
		if (("List".equals(element.getName())) || (bean instanceof List)) {
			return toList(element);
		}
		if (("Array".equals(element.getName()))
				|| (clazz != null) && (clazz.isArray())) {
			return toArray(clazz, element);
		}
		if (("Map".equals(element.getName())) || (bean instanceof Map)) {
			return toMap(element);
		}

		// The property type of each child drives the recursion. For a bean-typed property with no
		// converter, the child element is renamed to the type's class name so Class.forName can
		// resolve it, e.g. <address> becomes <com.x.Address>. The original name is kept first for
		// setProperty.
		List<Element> elements = element.elements();
		String name = null;
		for (Element property : elements) {
			clazz = PropertyUtils.getPropertyType(bean, property.getName());
			Converter converter = converterRegistry.lookupConverterForType(clazz);
			name = property.getName();
			if ((clazz != null) && (!clazz.isArray()) && (clazz != List.class)
					&& (clazz != Map.class) && (converter == null)) {
				property.setName(clazz.getName());
			}
			PropertyUtils.setProperty(bean, name, analysis(clazz, property));
		}

		return bean;
	}

	/**
	 * Each child is read first with no expected type; only when that yields null is it read again
	 * with the component type. Array.set unwraps boxed items for primitive component types.
	 */
	private Object toArray(Class clazz, Element element) throws Exception {
		// 没有目标类型时读为Object[]
		Class type = clazz == null ? Object.class : clazz.getComponentType();
		List list = new ArrayList();

		Object value = null;
		for (Element obj : element.elements()) {
			value = analysis(null, obj);
			if (value != null)
				list.add(value);
			else {
				list.add(analysis(type, obj));
			}
		}
		Object array = Array.newInstance(type, list.size());

		int i = 0;
		for (Object item : list) {
			Array.set(array, i++, item);
		}
		return array;
	}

	/**
	 * Each obj group is read by its key and value children. A child element inside key or value
	 * holds a nested structure; otherwise the key or value element itself is read. A null result
	 * falls back to its text. Duplicate keys keep the last value.
	 */
	private Map toMap(Element element) throws Exception {
		Map map = new HashMap();

		Object key = null;
		Object value = null;
		for (Element obj : element.elements()) {
			if (obj.element("key").elements().size() == 0) {
				key = analysis(null, obj.element("key"));
			} else {
				key = analysis(null, obj.element("key").elements()
						.get(0));
			}

			if (obj.element("value").elements().size() == 0) {
				value = analysis(null, obj.element("value"));
			} else {
				value = analysis(null, obj.element("value")
						.elements().get(0));
			}
			if (key == null) {
				key = obj.element("key").getText();
			}
			if (value == null) {
				value = obj.element("value").getText();
			}

			map.put(key, value);
		}
		return map;
	}

	/**
	 * Items that resolve to null are added as their element text, so unresolved leaves come back
	 * as Strings.
	 */
	private List toList(Element element) throws Exception {
		List list = new ArrayList();

		Object value = null;
		for (Element obj : element.elements()) {
			value = analysis(null, obj);
			if (value != null)
				list.add(value);
			else {
				list.add(obj.getText());
			}
		}

		return list;
	}

	protected void setupConverters() {
		// 先填满再公开：其他线程等到注册完成才读到converterRegistry
		synchronized (XStream.class) {
			if (converterRegistry == null) {
				converterRegistry = new DefaultConverterLookup();
				registerConverter(new NullConverter(), PRIORITY_VERY_HIGH);
				registerConverter(new IntConverter(), PRIORITY_NORMAL);
				registerConverter(new FloatConverter(), PRIORITY_NORMAL);
				registerConverter(new DoubleConverter(), PRIORITY_NORMAL);
				registerConverter(new LongConverter(), PRIORITY_NORMAL);
				registerConverter(new ShortConverter(), PRIORITY_NORMAL);
				// The cast selects the Converter overload, so this converter is registered without
				// a SingleValueConverterWrapper.
				registerConverter((Converter) new CharConverter(), PRIORITY_NORMAL);
				registerConverter(new BooleanConverter(), PRIORITY_NORMAL);
				registerConverter(new ByteConverter(), PRIORITY_NORMAL);
				registerConverter(new StringConverter(), PRIORITY_NORMAL);
				registerConverter(new StringBufferConverter(), PRIORITY_NORMAL);

				registerConverter(new DateConverter(), PRIORITY_NORMAL);
				registerConverter(new URLConverter(), PRIORITY_NORMAL);
				registerConverter(new BigIntegerConverter(), PRIORITY_NORMAL);
				registerConverter(new BigDecimalConverter(), PRIORITY_NORMAL);
			}
		}
	}

	private void registerConverter(Converter converter, int priority) {
		if (converterRegistry != null)
			converterRegistry.registerConverter(converter, priority);
	}

	/**
	 * The overload is chosen from the static type, and it wraps single-value converters so the
	 * registry holds only Converter instances.
	 */
	private void registerConverter(SingleValueConverter converter, int priority) {
		if (converterRegistry != null)
			converterRegistry.registerConverter(
					new SingleValueConverterWrapper(converter), priority);
	}

	private ByteArrayOutputStream output(Element element) {
		XMLWriter output = null;
		ByteArrayOutputStream byteRep = new ByteArrayOutputStream();
		try {
			// Pretty-print with indenting and newlines turned off yields single-line output.
			OutputFormat format = OutputFormat.createPrettyPrint();
			format.setEncoding("GBK");

			format.setIndent(false);
			format.setNewlines(false);
			format.setSuppressDeclaration(true);

			output = new XMLWriter(byteRep, format);
			output.write(element);
		} catch (Exception e) {
			throw new QuestException("序列化对象转换XML出错", e);
		} finally {
			try {
				output.close();
				byteRep.close();
			} catch (IOException e) {
			}
		}
		// Closing a ByteArrayOutputStream has no effect on its contents, so the buffer is still
		// readable after the finally block.
		return byteRep;
	}

	private String outputXmlString(Element element) {
		// Decoded with GBK to match the encoding the writer used.
		return output(element).toString(Charset.forName("GBK"));
	}

	private byte[] outputXmlBytes(Element element) {
		// Raw GBK bytes with no declaration, so readers must assume GBK themselves.
		return output(element).toByteArray();
	}
}
