/*
 * Tests CharSegment's ${name} templates. parse reads a template from a Reader, and setBy fills it
 * from a Map's keys, a bean's properties, or, for any other value, the value itself in every
 * placeholder.
 */
package com.brabelor.radiance.util;

import static org.junit.Assert.*;

import com.brabelor.radiance.test.Employee;

import java.io.StringReader;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class CharSegmentTest {

	/**
	 * CharSegment.parse declares SQLException, which is why every test also declares it.
	 */
	private static CharSegment parse(String text) throws SQLException {
		CharSegment segment = new CharSegment();
		segment.parse(new StringReader(text));
		return segment;
	}

	@Test
	public void rendersFromMapBeanAndPlainValue() throws SQLException {
		CharSegment segment = parse("${name}的工资是${wage}，${name}");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("name", "张三");
		map.put("wage", 800);
		assertEquals("张三的工资是800，张三", segment.setBy(map));
		Employee employee = new Employee();
		employee.setName("李四");
		employee.setWage(900);
		assertEquals("李四的工资是900，李四", segment.setBy(employee));
		// A plain Integer is neither a map nor a bean with these properties, so 5 fills both
		// ${name} slots and ${wage}.
		assertEquals("5的工资是5，5", segment.setBy(5));
	}

	@Test
	public void escapesAndUnclosedPlaceholdersStayText() throws SQLException {
		// "$$" escapes to a literal "$", and a "$" not followed by "{" or an unclosed "${" stays
		// text. A key missing from a map renders "null", while a property missing from a bean
		// renders nothing.
		assertEquals("a${x}b", parse("a$${x}b").setBy("v"));
		assertEquals("价格$5 ${x", parse("价格$5 ${x").setBy("v"));
		assertEquals("null-", parse("${missing}-").setBy(new HashMap<String, Object>()));
		assertEquals("-", parse("${bad}-").setBy(new Employee()));
	}
}
