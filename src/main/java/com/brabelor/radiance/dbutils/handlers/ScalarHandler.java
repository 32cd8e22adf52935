/*
 * Reads one column of the first row by 1-based index and casts it unchecked to T, so a wrong T
 * fails only where the caller uses the value.
 */
package com.brabelor.radiance.dbutils.handlers;

import com.brabelor.radiance.dbutils.ResultSetHandler;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 取第一行指定列的值，没有行时返回null
 */
public class ScalarHandler<T> implements ResultSetHandler<T> {
	private Integer columnIndex;

	public ScalarHandler(Integer columnIndex) {
		this.columnIndex = columnIndex;
	}

	@SuppressWarnings("unchecked")
	@Override
	public T handle(ResultSet rs) throws SQLException {
		return rs.next() ? (T) rs.getObject(columnIndex) : null;
	}
}
