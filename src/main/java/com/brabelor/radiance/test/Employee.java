/*
 * Plain bean whose class and fields carry @Serializer names for whatever serializes it; wage is a
 * primitive, so it reads as 0 until it is set.
 */
package com.brabelor.radiance.test;

import com.brabelor.radiance.annotation.Serializer;

/**
 * TestMain序列化用的员工对象
 */
@Serializer(name = "员工")
public class Employee {
	@Serializer(name = "姓名")
	private String name;
	@Serializer(name = "工资")
	private int wage;
	@Serializer(name = "标签")
	private String tag;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getWage() {
		return wage;
	}
	public void setWage(int wage) {
		this.wage = wage;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
}
