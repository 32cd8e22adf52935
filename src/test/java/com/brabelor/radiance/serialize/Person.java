/*
 * Fixture for the CoolyMan tests, in which @Serializer decides which fields are written and read
 * back. The field types cover int and char primitives, a boxed Integer, BigDecimal, Date, a nested
 * Employee, a List, a Map, and both primitive and object arrays, so one round trip passes through
 * each conversion. The accessors are plain getters and setters with no logic.
 */
package com.brabelor.radiance.serialize;

import com.brabelor.radiance.annotation.Serializer;
import com.brabelor.radiance.test.Employee;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 序列化测试用的对象：基本类型、日期、嵌套对象、List、Map与数组
 */
public class Person {
	@Serializer
	private String name;
	@Serializer
	private int age;
	/**
	 * Left unset by the fixture, so it checks that a null boxed value round-trips as null.
	 */
	@Serializer
	private Integer rank;
	@Serializer
	private char grade;
	@Serializer
	private BigDecimal salary;
	@Serializer
	private Date birthday;
	@Serializer
	private Employee job;
	@Serializer
	private List<Object> tags;
	@Serializer
	private Map<Object, Object> props;
	@Serializer
	private int[] scores;
	@Serializer
	private String[] aliases;
	private String secret;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public int getAge() { return age; }
	public void setAge(int age) { this.age = age; }
	public Integer getRank() { return rank; }
	public void setRank(Integer rank) { this.rank = rank; }
	public char getGrade() { return grade; }
	public void setGrade(char grade) { this.grade = grade; }
	public BigDecimal getSalary() { return salary; }
	public void setSalary(BigDecimal salary) { this.salary = salary; }
	public Date getBirthday() { return birthday; }
	public void setBirthday(Date birthday) { this.birthday = birthday; }
	public Employee getJob() { return job; }
	public void setJob(Employee job) { this.job = job; }
	public List<Object> getTags() { return tags; }
	public void setTags(List<Object> tags) { this.tags = tags; }
	public Map<Object, Object> getProps() { return props; }
	public void setProps(Map<Object, Object> props) { this.props = props; }
	public int[] getScores() { return scores; }
	public void setScores(int[] scores) { this.scores = scores; }
	public String[] getAliases() { return aliases; }
	public void setAliases(String[] aliases) { this.aliases = aliases; }
	public String getSecret() { return secret; }
	public void setSecret(String secret) { this.secret = secret; }
}
