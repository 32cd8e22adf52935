/*
 * Moves to the first row and maps it with BasicRowProcessor.toBean, returning null on an empty
 * result; any further rows are left unread.
 */
package com.brabelor.radiance.dbutils.handlers;

import com.brabelor.radiance.dbutils.BasicRowProcessor;
import com.brabelor.radiance.dbutils.ResultSetHandler;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 将第一行转换为对象，没有行时返回null
 */
public class BeanHandler<T> implements ResultSetHandler<T> {
	private Class<T> type;

	public BeanHandler(Class<T> type) {
		this.type = type;
	}

	@Override
	public T handle(ResultSet rs) throws SQLException {
		return rs.next() ? new BasicRowProcessor().toBean(rs, type) : null;
	}
}
