/*
 * Checks CoolyMan's XML serialization against the Person fixture, which mixes primitives, boxed
 * values, dates, nested objects, collections and arrays. The output must equal XStream's for the
 * same object and must round-trip back to equal values. Further tests cover root arrays, reads
 * typed by a sample object, GBK byte streams, Chinese tag names, and the QuestException thrown for
 * malformed or refused input.
 */
package com.brabelor.radiance.serialize;

import static org.junit.Assert.*;

import com.brabelor.radiance.exception.QuestException;
import com.brabelor.radiance.test.Employee;
import com.brabelor.radiance.test.TestMain;
import com.brabelor.radiance.xstream.XStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class CoolyManTest {

	private static Employee employee() {
		Employee employee = new Employee();
		employee.setName("张三");
		employee.setWage(800);
		employee.setTag("上海员工");
		return employee;
	}

	private static Person person() {
		Person person = new Person();
		person.setName("李四");
		person.setAge(30);
		person.setGrade('A');
		person.setSalary(new BigDecimal("1234.5"));
		// The timestamp keeps 123 ms, so the round-trip equality proves milliseconds survive and
		// not just the day. Its date renders beginning 2001-09-09.
		person.setBirthday(new Date(1000000000123L));
		person.setJob(employee());
		person.setTags(new ArrayList<Object>(Arrays.asList("a", "b")));
		Map<Object, Object> props = new HashMap<Object, Object>();
		props.put("city", "上海");
		person.setProps(props);
		person.setScores(new int[] { 1, 2 });
		person.setAliases(new String[] { "x" });
		person.setSecret("hidden");
		return person;
	}

	@Test
	public void writesSerializerFieldsAsXml() {
		String xml = CoolyMan.toXmlString(person());
		// CoolyMan and new XStream() must produce identical strings for the same object.
		assertEquals(xml, new XStream().toXmlString(person()));
		assertTrue(xml, xml.startsWith("<" + Person.class.getName() + ">"));
		assertTrue(xml, xml.contains("<name>李四</name>"));
		assertTrue(xml, xml.contains("<age>30</age>"));
		assertTrue(xml, xml.contains("<birthday>2001-09-09"));
		// The nested object carries a class attribute naming its concrete type. Lists and arrays
		// write each element as <obj>, and maps write key/value pairs.
		assertTrue(xml, xml.contains("<job class=\"" + Employee.class.getName() + "\">"));
		assertTrue(xml, xml.contains("<obj>a</obj><obj>b</obj>"));
		assertTrue(xml, xml.contains("<key>city</key><value>上海</value>"));
		assertTrue(xml, xml.contains("<scores><obj>1</obj><obj>2</obj></scores>"));
		assertFalse(xml, xml.contains("hidden"));
		assertNull(CoolyMan.toXmlString(null));
	}

	@Test
	public void readsTheXmlBack() {
		Person back = (Person) CoolyMan.fromXML(CoolyMan.toXmlString(person()));
		assertEquals("李四", back.getName());
		assertEquals(30, back.getAge());
		assertNull(back.getRank());
		assertEquals('A', back.getGrade());
		assertEquals(new BigDecimal("1234.5"), back.getSalary());
		assertEquals(new Date(1000000000123L), back.getBirthday());
		assertEquals("上海员工", back.getJob().getTag());
		assertEquals(Arrays.asList("a", "b"), back.getTags());
		assertEquals("上海", back.getProps().get("city"));
		assertArrayEquals(new int[] { 1, 2 }, back.getScores());
		assertArrayEquals(new String[] { "x" }, back.getAliases());
		assertNull(back.getSecret());
	}

	@Test
	public void readsRootArraysAndValuesWithASample() {
		// A root array becomes an untyped <Array>, so plain fromXML yields Object[]. A sample
		// argument picks the result type: new String[0] gives String[] and 0 gives Integer 42. A
		// null sample, or empty input, gives null.
		String xml = CoolyMan.toXmlString(new String[] { "x", "y" });
		assertEquals("<Array><obj>x</obj><obj>y</obj></Array>", xml);
		assertArrayEquals(new String[] { "x", "y" }, (String[]) CoolyMan.fromXML(xml, new String[0]));
		assertArrayEquals(new Object[] { "x", "y" }, (Object[]) CoolyMan.fromXML(xml));
		Object[] people = (Object[]) CoolyMan.fromXML(CoolyMan.toXmlString(new Person[] { person() }));
		assertEquals("上海员工", ((Person) people[0]).getJob().getTag());
		assertEquals(42, CoolyMan.fromXML(CoolyMan.toXmlString(42), 0));
		assertEquals(Arrays.asList("p", "q"), CoolyMan.fromXML(CoolyMan.toXmlString(Arrays.asList("p", "q"))));
		assertNull(CoolyMan.fromXML("<obj>1</obj>", null));
		assertNull(CoolyMan.fromXML(""));
	}

	@Test
	public void bytesRoundTripInGbk() throws Exception {
		// The bytes are GBK-encoded, so they are decoded here with GBK. getObjectFromInputStream
		// reads the given number of bytes.
		byte[] bytes = CoolyMan.toXmlBytes(employee());
		assertTrue(new String(bytes, Charset.forName("GBK")).contains("<name>张三</name>"));
		Employee back = (Employee) CoolyMan.getObjectFromInputStream(new ByteArrayInputStream(bytes), bytes.length);
		assertEquals("张三", back.getName());
		assertEquals("上海员工", back.getTag());
	}

	@Test
	public void writesChineseTagNames() {
		// Tags are written in the order name, tag, wage, each replaced by its Chinese label.
		assertEquals("<员工><姓名>张三</姓名><标签>上海员工</标签><工资>800</工资></员工>",
				CoolyMan.toXmlIsChinese(employee()));
	}

	@Test
	public void demoPrintsTheEmployee() throws Exception {
		PrintStream stdout = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try {
			TestMain.main(new String[0]);
		} finally {
			System.setOut(stdout);
		}
		String out = buffer.toString("UTF-8");
		assertTrue(out, out.contains("<name>张三</name>"));
		assertTrue(out, out.contains("姓名：张三\n工资：800\n标签：上海员工"));
	}

	@Test
	public void brokenXmlAndForeignClassesGiveQuestException() {
		try {
			CoolyMan.fromXML("<obj>");
			fail();
		} catch (QuestException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("反序列化出错"));
		}
		try {
			CoolyMan.fromXML("<java.util.Date/>");
			fail();
		} catch (QuestException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("不能反序列化java.util.Date"));
		}
	}
}
