/*
 * Hands the whole ResultSet to BasicRowProcessor.toBeanList, which advances through every row, so
 * an empty result gives an empty list rather than null.
 */
package com.brabelor.radiance.dbutils.handlers;

import com.brabelor.radiance.dbutils.BasicRowProcessor;
import com.brabelor.radiance.dbutils.ResultSetHandler;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * 将每一行转换为对象
 */
public class BeanListHandler<T> implements ResultSetHandler<List<T>> {
	private Class<T> type;

	public BeanListHandler(Class<T> type) {
		this.type = type;
	}

	@Override
	public List<T> handle(ResultSet rs) throws SQLException {
		return new BasicRowProcessor().toBeanList(rs, type);
	}
}
