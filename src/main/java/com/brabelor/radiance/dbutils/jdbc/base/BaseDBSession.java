/*
 * Implements DBSession by forwarding SQL calls to an Executor, which setExecutor must supply
 * before any other call. On top of the executor it adds strided batches, Long parsing of scalar
 * results, and existence checks that throw when a bean's id is already stored. It also builds
 * insert, update and delete calls from SQL and parameters produced by DbUtils. Failures in close
 * and rollback are only printed, while a failed commit is rethrown as QuestException.
 */
package com.brabelor.radiance.dbutils.jdbc.base;

import com.brabelor.radiance.annotation.Original;
import com.brabelor.radiance.dbutils.ParameterMapping;
import com.brabelor.radiance.dbutils.executor.Executor;
import com.brabelor.radiance.dbutils.jdbc.DBSession;
import com.brabelor.radiance.dbutils.util.DbUtils;
import com.brabelor.radiance.dbutils.util.SQLType;
import com.brabelor.radiance.exception.QuestException;
import com.brabelor.radiance.util.CharSegment;
import com.brabelor.radiance.util.ReflectionUtils;

import java.io.StringReader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BaseDBSession implements DBSession{
	private Executor executor;
	
	public BaseDBSession(){
	}
	
	/**
	 * Returns this, so the factory can build and configure a session in one expression.
	 */
	public DBSession setExecutor(Executor executor){
		this.executor = executor;
		return this;
	}
	
	@Override
	public int[] batchUpdate(String sql, List<Object[]> parameters)
			throws SQLException {
		return executor.batchUpdate(sql,parameters);
	}
	
	@Override
	public int[] batchUpdate(String sql, List<Object[]> parameters, int start, int step)
			throws SQLException {
		List<Object[]> parame = new ArrayList<Object[]>();
		// Takes every step-th row starting at start; for example, with start 1, step 2 and five
		// rows, it sends rows 1 and 3. Step must be positive for the index to advance, and a start
		// at or beyond the size sends an empty list.
		for(int i = start; i < parameters.size(); i += step){
			parame.add(parameters.get(i));
		}
		return batchUpdate(sql,parame);
	}
	
	@Override
	public void close() {
		try {
			// A close failure is printed and swallowed, so callers can close in cleanup code
			// without catching anything.
			executor.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 提交失败时抛出QuestException，调用者可以再rollback或close
	 */
	@Override
	public void commit() {
		try {
			executor.commit();
		} catch (SQLException e) {
			throw new QuestException("提交事务出错", e);
		}
	}
	
	@Override
	public void rollback() {
		try {
			// As with close, a rollback failure is only printed, so a caller handling a failed
			// commit is not interrupted again.
			executor.rollback();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public Connection getConnection() throws SQLException{
		return executor.getConnection();
	}
	
	@Override
	public void openTransaction() throws SQLException{
		executor.openTransaction();
	}
	@Override
	public void openTransaction(Connection connection) throws SQLException{
		executor.openTransaction(connection);
	}
	@Override
	public <T> List<T> query(String sql, Class<T> clazz, Object... parameter) throws SQLException{
		return executor.query(sql, clazz, parameter);
	}
	@Override
	public ResultSet query(String sql, Object... parameter) throws SQLException{
		return executor.query(sql, parameter);
	}
	@Override
	public <T> T queryForObject(String sql, Class<T> clazz, Object... parameter) throws SQLException{
		return executor.queryForObject(sql, clazz, parameter);
	}
	
	@Override
	public int update(String sql, Object... parameter) throws SQLException{
		return executor.update(sql, parameter);
	}
	
	@Override
	public ResultSet queryCallable(String sql, ParameterMapping... pm)
			throws SQLException {
		return executor.queryCallable(sql, pm);
	}
	
	@Override
	public Object queryForObject(String sql, Integer columnIndex,
			Object... parameter) throws SQLException {
		return executor.queryForObject(sql, columnIndex, parameter);
	}
	
	@Override
	public Long queryForLong(String sql, Integer columnIndex,
			Object... parameter) throws SQLException {
		// Converts the value through its text form, so a numeric 42 becomes 42L. A null result
		// raises NullPointerException, and text such as 42.5 raises NumberFormatException.
		return Long.parseLong(queryForObject(sql,columnIndex,parameter).toString());
	}
	
	@Override
	public Long queryForLong(String sql, Object... parameter) throws SQLException {
		// Reads the first column, which suits single-value queries such as a sequence's next
		// value.
		return Long.parseLong(queryForObject(sql,1,parameter).toString());
	}
	
	@Override
	public void checkPK(Object bean) throws SQLException{
		// Selects the row matching the bean's id. A found row means the key is taken, so a message
		// is built by parsing the DbUtils.getMsg template with CharSegment, applying setBy to the
		// bean, and thrown as SQLException.
		Object obj = queryForObject(DbUtils.getSql(bean,SQLType.SELECT), 
				bean.getClass(), DbUtils.getIdParameter(bean));
		if(obj != null){
			CharSegment cs = new CharSegment();
			cs.parse(new StringReader(DbUtils.getMsg(bean)));
			throw new SQLException(cs.setBy(bean));
		}
	}
	
	@Override
	public void checkPK(Object bean, String msg) throws SQLException{
		Object obj = queryForObject(DbUtils.getSql(bean,SQLType.SELECT), 
				bean.getClass(), DbUtils.getIdParameter(bean));
		if(obj != null){
			CharSegment cs = new CharSegment();
			cs.parse(new StringReader(msg));
			throw new SQLException(cs.setBy(bean));
		}
	}
	
	@Override
	public void checkPK(List<?> list) throws SQLException{
		Object obj = null, bean = null;
		// Checks elements in order and throws at the first one whose id exists, so later elements
		// are never queried; an empty list passes.
		for(Iterator<?> iterator = list.iterator(); iterator.hasNext();){
			obj = iterator.next();
			bean = queryForObject(DbUtils.getSql(obj,SQLType.SELECT), 
					obj.getClass(), DbUtils.getIdParameter(obj));
			if(bean != null){
				CharSegment cs = new CharSegment();
				cs.parse(new StringReader(DbUtils.getMsg(obj)));
				throw new SQLException(cs.setBy(obj));
			}
		}
	}
	
	@Override
	public void checkPK(List<?> list, String msg) throws SQLException{
		Object obj = null, bean = null;
		for(Iterator<?> iterator = list.iterator(); iterator.hasNext();){
			obj = iterator.next();
			bean = queryForObject(DbUtils.getSql(obj,SQLType.SELECT), 
					obj.getClass(), DbUtils.getIdParameter(obj));
			if(bean != null){
				CharSegment cs = new CharSegment();
				cs.parse(new StringReader(msg));
				throw new SQLException(cs.setBy(obj));
			}
		}
	}
	
	@Override
	public int delete(Object bean) throws SQLException {
		// A delete binds only the id values, because it needs no column values.
		return update(DbUtils.getSql(bean,SQLType.DELETE), DbUtils.getIdParameter(bean));
	}
	
	@Override
	public int insert(Object bean) throws SQLException {
		// An insert binds the column values, in the order DbUtils.getColumnParameter yields them.
		return update(DbUtils.getSql(bean,SQLType.INSERT), DbUtils.getColumnParameter(bean));
	}
	
	@Override
	public int update(Object bean) throws SQLException {
		// 参数顺序: 先放所有column的值, 再放原始对象(@Original)的id值
		Object[] id = DbUtils.getIdParameter(ReflectionUtils.getFieldValue(bean, Original.class));
		Object[] column = DbUtils.getColumnParameter(bean);
		Object[] parameter = new Object[id.length + column.length];
		System.arraycopy(column, 0, parameter, 0, column.length);
		System.arraycopy(id, 0, parameter, column.length, id.length);
		return update(DbUtils.getSql(bean, SQLType.UPDATE),parameter);
	}
	
	@Override
	public void releaseResource(Statement st) {
		try{
			if (st != null)
				st.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void releaseResource(ResultSet rs) {
		try{
			if (rs != null){
				// In JDBC, closing the statement also closes its current result set, and closing
				// an already closed result set has no effect, so this order works.
				rs.getStatement().close();
				rs.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
}
