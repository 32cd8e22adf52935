package com.brabelor.radiance.dbutils.jdbc;

import com.brabelor.radiance.dbutils.ParameterMapping;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

/**
 * Session API. commit, rollback and close declare no SQLException, unlike the other calls: a failed
 * commit reaches callers as QuestException, while rollback and close failures are only printed.
 */
public interface DBSession {
	public void openTransaction() throws SQLException;//启动事务模式
	public void openTransaction(Connection con) throws SQLException;//启动事务模式
	public void releaseResource(Statement st);
	public void releaseResource(ResultSet rs);
	public void commit();//提交事务
	public Connection getConnection() throws SQLException;
	public void rollback();
	public void close();//关闭连接
	
	public int update(String sql, Object ... parameter) throws SQLException;
	
	/**
	 * param: parameters 是List<Object[]>, 每个Object[]为一行sql语句的参数
	 * return: int[]执行结果, 每个元素为每行sql的执行结果
	 */
	public int[] batchUpdate(String sql, List<Object[]> parameters) throws SQLException;
	
	public int[] batchUpdate(String sql, List<Object[]> parameters, int start, int step) throws SQLException;
	
	public <T> List<T> query(String sql, Class<T> clazz,Object... parameter) throws SQLException;
	public ResultSet query(String sql,Object... parameter) throws SQLException;
	public <T> T queryForObject(String sql, Class<T> clazz,Object... parameter) throws SQLException ;
	/**
	 * 执行存储过程
	 */
	public ResultSet queryCallable(String sql,ParameterMapping ...pm) throws SQLException;
	public Object queryForObject(String sql, Integer columnIndex,Object... parameter) throws SQLException;
	/**
	 * The value is converted through its string form, so the column must hold a whole number that
	 * fits in a long.
	 */
	public Long queryForLong(String sql, Integer columnIndex,Object... parameter) throws SQLException;
	//得到select sequence_key.nextval的值
	public Long queryForLong(String sql, Object... parameter) throws SQLException;
	
	/**
	 * Throws SQLException when a row with the bean's id already exists, and returns normally
	 * otherwise.
	 */
	public void checkPK(Object bean) throws SQLException;
	public void checkPK(Object bean, String msg) throws SQLException;
	public void checkPK(List<?> list) throws SQLException;
	public void checkPK(List<?> list, String msg) throws SQLException;
	
	public int insert(Object bean) throws SQLException;
	public int update(Object bean) throws SQLException;
	public int delete(Object bean) throws SQLException;
	
}
