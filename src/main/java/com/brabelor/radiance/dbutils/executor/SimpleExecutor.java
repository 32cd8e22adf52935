/*
 * Implements Executor by forwarding each call to one YssQueryRunner, which holds the data source
 * and the transaction state. Every SQL call first asks getConnection for a connection and passes
 * it to the runner. Which connection that is, and whether it is part of an open transaction, is
 * decided by the runner. The executor itself keeps no state besides the runner.
 */
package com.brabelor.radiance.dbutils.executor;

import com.brabelor.radiance.dbutils.ParameterMapping;
import com.brabelor.radiance.dbutils.YssQueryRunner;
import com.brabelor.radiance.dbutils.datasource.YssDataSource;
import com.brabelor.radiance.dbutils.handlers.BeanHandler;
import com.brabelor.radiance.dbutils.handlers.BeanListHandler;
import com.brabelor.radiance.dbutils.handlers.ScalarHandler;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class SimpleExecutor implements Executor{
	/**
	 * Protected so that subclasses can reach the runner's transaction and auto-commit controls
	 * directly.
	 */
	protected YssQueryRunner queryRunner;
	/**
	 * The runner gets no data source here, so setDataSource must supply one before any connection
	 * is needed.
	 */
	public SimpleExecutor(){
		queryRunner = new YssQueryRunner();
	}
	public SimpleExecutor(YssDataSource ds){
		queryRunner = new YssQueryRunner(ds);
	}
	@Override
	public Connection openTransaction() throws SQLException {
		return queryRunner.openTransaction();
	}
	@Override
	public Connection openTransaction(Connection con) throws SQLException {
		return queryRunner.openTransaction(con);
	}
	@Override
	public Connection getConnection() throws SQLException {
		return queryRunner.getConnection();
	}
	/**
	 * The auto-commit controls are not part of Executor, so only subclasses can reach them.
	 */
	protected void setDesiredAutoCommit(boolean desiredAutoCommit) throws SQLException {
		queryRunner.setDesiredAutoCommit(desiredAutoCommit);
	}
	
	protected void resetAutoCommit() throws SQLException {
		queryRunner.resetAutoCommit();
	}
	
	@Override
	public void close() throws SQLException {
		queryRunner.close();
	}
	
	@Override
	public void commit() throws SQLException{
		queryRunner.commit();
	}
	
	@Override
	public void rollback() throws SQLException{
		queryRunner.rollback();
	}
	
	public void setDataSource(YssDataSource dataSource){
		queryRunner.setDataSource(dataSource);
	}
	
	@Override
	public int[] batchUpdate(String sql, List<Object[]> parameters)throws SQLException {
		return queryRunner.batch(getConnection(), sql, parameters);
	}
	
	@Override
	public <T> List<T> query(String sql, Class<T> clazz,Object... parameter) throws SQLException{
		// BeanListHandler turns each row of the result into an instance of clazz, giving one list
		// element per row.
		return queryRunner.query(getConnection(), sql, new BeanListHandler<T>(clazz), parameter);
	}
	
	public ResultSet query(String sql,Object... parameter) throws SQLException{
		// The ResultSet is returned open, so the caller must close it;
		// DBSession.releaseResource(ResultSet) closes it together with its statement.
		return queryRunner.query(getConnection(), sql, parameter);
	}
	
	@Override
	public <T> T queryForObject(String sql, Class<T> clazz,Object... parameter) throws SQLException {
		// BeanHandler maps a single row into one instance of clazz instead of building a list.
		return queryRunner.query(getConnection(), sql, new BeanHandler<T>(clazz),parameter);
	}
	
	@Override
	public int update(String sql,Object... parameter) throws SQLException {
		return queryRunner.update(getConnection(), sql, parameter);
	}
	
	@Override
	public ResultSet queryCallable(String sql, ParameterMapping... pm)
			throws SQLException {
		return queryRunner.queryCallable(getConnection(), sql, pm);
	}
	
	@Override
	public Object queryForObject(String sql, Integer columnIndex,Object... parameter) throws SQLException {
		// ScalarHandler reads just the value of the column at columnIndex, so queryForLong can
		// parse it.
		return queryRunner.query(getConnection(), sql, new ScalarHandler<Object>(columnIndex),parameter);
	}
}
