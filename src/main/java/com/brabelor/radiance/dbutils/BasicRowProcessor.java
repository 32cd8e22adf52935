/*
 * Turns the current row of a ResultSet into an Object array, a map keyed by column label, or a new
 * bean whose fields are matched to columns. toBeanList advances the cursor itself, but the other
 * methods read whichever row the cursor is already on, so callers such as BeanHandler must call
 * next first.
 */
package com.brabelor.radiance.dbutils;

import com.brabelor.radiance.dbutils.util.DbUtils;
import com.brabelor.radiance.util.ReflectionUtils;

import java.lang.reflect.Field;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 行转换器：字段的列名（@Column的column，为空时取字段名）与列标签不分大小写相同时，用该列的值设置字段
 */
public class BasicRowProcessor implements RowProcessor {

	@Override
	public Object[] toArray(ResultSet rs) throws SQLException {
		// JDBC columns are 1-based, so slot i holds column i + 1; a query with three columns gives
		// an array of length three.
		Object[] row = new Object[rs.getMetaData().getColumnCount()];
		for (int i = 0; i < row.length; i++) {
			row[i] = rs.getObject(i + 1);
		}
		return row;
	}

	@Override
	public <T> T toBean(ResultSet rs, Class<T> type) throws SQLException {
		T bean;
		try {
			// Needs an accessible no-arg constructor; any failure to create the instance is
			// rethrown as an SQLException that names the type.
			bean = type.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new SQLException("无法创建" + type.getName() + "的实例", e);
		}
		ResultSetMetaData meta = rs.getMetaData();
		Field[] fields = ReflectionUtils.getFields(type);
		// Every column is compared with every field, so one label matching two fields sets both,
		// and a field with no matching column keeps the value its constructor gave it.
		for (int i = 1; i <= meta.getColumnCount(); i++) {
			for (Field field : fields) {
				if (DbUtils.getColumnName(field).equalsIgnoreCase(meta.getColumnLabel(i))) {
					ReflectionUtils.setField(bean, field.getName(), rs.getObject(i));
				}
			}
		}
		return bean;
	}

	@Override
	public <T> List<T> toBeanList(ResultSet rs, Class<T> type) throws SQLException {
		List<T> list = new ArrayList<T>();
		while (rs.next()) {
			list.add(toBean(rs, type));
		}
		return list;
	}

	@Override
	public Map<String, Object> toMap(ResultSet rs) throws SQLException {
		// Labels are used as given, so two columns with the same label leave only the later value
		// in the map.
		Map<String, Object> map = new HashMap<String, Object>();
		ResultSetMetaData meta = rs.getMetaData();
		for (int i = 1; i <= meta.getColumnCount(); i++) {
			map.put(meta.getColumnLabel(i), rs.getObject(i));
		}
		return map;
	}
}
