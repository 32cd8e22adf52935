/*
 * Builds insert, update, delete and select SQL for an annotated entity, along with the matching
 * parameter arrays. getSql and getColumnParameter or getIdParameter all take their fields from
 * getFields, which sorts them with QuestUtils.sort, so placeholders and values line up only
 * because both sides use that same order. An update statement needs the column values followed by
 * the key values.
 */
package com.brabelor.radiance.dbutils.util;

import com.brabelor.radiance.annotation.Column;
import com.brabelor.radiance.annotation.Pk;
import com.brabelor.radiance.annotation.Table;
import com.brabelor.radiance.util.QuestUtils;
import com.brabelor.radiance.util.ReflectionUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;

/**
 * <b>说明：</b>数据库工具，按注解生成实体的SQL与参数<br/>
 * 表名取@Table的name，列取@Column字段，主键取@Pk字段，均按QuestUtils.sort的顺序
 */
public class DbUtils {

	public static void close(Connection conn) throws SQLException {
		if (conn != null) {
			conn.close();
		}
	}

	/**
	 * 字段对应的列名：@Column的column，没有或为空时取字段名
	 */
	public static String getColumnName(Field field) {
		String column = ReflectionUtils.getAnnotationValue(field, Column.class, "column").toString();
		// Example: @Column(column = "EMP_NAME") on field name gives EMP_NAME, and a bare @Column
		// on wage gives wage.
		return "".equals(column) ? field.getName() : column;
	}

	/**
	 * 生成实体的SQL，值一律为?
	 */
	public static String getSql(Object bean, SQLType type) {
		String table = getTable(bean);
		Field[] columns = getFields(bean, Column.class);
		// Built for every type, even INSERT, which ignores it; with keys id and code it reads "
		// where id=? and code=?".
		String where = " where " + join(getFields(bean, Pk.class), "=?", " and ");
		switch (type) {
		case INSERT:
			return "insert into " + table + " (" + join(columns, "", ",") + ") values ("
					+ String.join(",", Collections.nCopies(columns.length, "?")) + ")";
		case UPDATE:
			return "update " + table + " set " + join(columns, "=?", ",") + where;
		case DELETE:
			return "delete from " + table + where;
		default:
			// Any other type falls back to a select by key.
			return "select * from " + table + where;
		}
	}

	/**
	 * 列字段的值
	 */
	public static Object[] getColumnParameter(Object bean) {
		return getValues(bean, getFields(bean, Column.class));
	}

	/**
	 * 主键字段的值
	 */
	public static Object[] getIdParameter(Object bean) {
		return getValues(bean, getFields(bean, Pk.class));
	}

	/**
	 * 主键已存在时的提示模版，如：表EMP中已存在主键为[${id}]的记录
	 */
	public static String getMsg(Object bean) {
		StringBuilder keys = new StringBuilder();
		for (Field field : getFields(bean, Pk.class)) {
			// Each key becomes a ${field} placeholder using the Java field name, not the column
			// name; two keys give [${id},${code}].
			keys.append(keys.length() > 0 ? "," : "").append("${").append(field.getName()).append("}");
		}
		return "表" + getTable(bean) + "中已存在主键为[" + keys + "]的记录";
	}

	private static String getTable(Object bean) {
		return ReflectionUtils.getAnnotationValue(bean.getClass(), Table.class, "name").toString();
	}

	private static Field[] getFields(Object bean, Class<? extends Annotation> ann) {
		return QuestUtils.sort(ReflectionUtils.getFields(bean.getClass(), ann));
	}

	private static Object[] getValues(Object bean, Field[] fields) {
		Object[] values = new Object[fields.length];
		for (int i = 0; i < fields.length; i++) {
			values[i] = ReflectionUtils.getFieldValue(bean, fields[i].getName());
		}
		return values;
	}

	/**
	 * 列名加后缀，以分隔符连接
	 */
	private static String join(Field[] fields, String suffix, String separator) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < fields.length; i++) {
			sb.append(i > 0 ? separator : "").append(getColumnName(fields[i])).append(suffix);
		}
		return sb.toString();
	}
}
