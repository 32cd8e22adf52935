/*
 * Sets three properties on an Employee, prints the XML that CoolyMan makes of it, parses that XML
 * back and prints the restored values.
 */
package com.brabelor.radiance.test;

import com.brabelor.radiance.serialize.CoolyMan;

public class TestMain {
	public static void main(String[] args) {
		try {
			Employee objEmployee = new Employee();
			objEmployee.setName("张三");
			objEmployee.setWage(800);
			objEmployee.setTag("上海员工");
			String xmlStr = CoolyMan.toXmlString(objEmployee);
			System.out.println(xmlStr);

			// A result of any other type fails this cast and ends up in the catch below.
			objEmployee = (Employee) CoolyMan.fromXML(xmlStr);

			System.out.println("姓名：" + objEmployee.getName());
			System.out.println("工资：" + objEmployee.getWage());
			System.out.println("标签：" + objEmployee.getTag());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
