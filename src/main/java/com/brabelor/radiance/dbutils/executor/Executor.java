/*
 * Declares the database operations a session delegates to: opening, committing, rolling back and
 * closing a transaction, plus plain, batch, bean-mapped, scalar and stored-procedure SQL calls.
 * Each method throws SQLException, so errors reach the caller unwrapped, and setDataSource lets
 * the data source be changed after construction.
 */
package com.brabelor.radiance.dbutils.executor;

import com.brabelor.radiance.dbutils.ParameterMapping;
import com.brabelor.radiance.dbutils.datasource.YssDataSource;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public interface Executor {
	public Connection openTransaction() throws SQLException;
	public Connection openTransaction(Connection con) throws SQLException;
    public Connection getConnection() throws SQLException;

    public void commit() throws SQLException;
    public void rollback() throws SQLException;
	public void close() throws SQLException;
	public int update(String sql, Object... parameter) throws SQLException ;
	public int[] batchUpdate(String sql, List<Object[]> parameters) throws SQLException;
	public <T> List<T> query(String sql, Class<T> clazz, Object... parameter) throws SQLException;
	public ResultSet query(String sql, Object... parameter) throws SQLException;
	public <T> T queryForObject(String sql, Class<T> clazz, Object... parameter) throws SQLException ;
	public Object queryForObject(String sql, Integer columnIndex, Object... parameter) throws SQLException;
	/**
	 * The ParameterMapping varargs describe the procedure's parameters, and the result comes back
	 * as a raw ResultSet.
	 */
	public ResultSet queryCallable(String sql,ParameterMapping ...pm) throws SQLException;
	public void setDataSource(YssDataSource dataSource);
	
}
