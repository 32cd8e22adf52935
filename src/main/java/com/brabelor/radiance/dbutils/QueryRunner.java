/*
 * Runs SQL through a PreparedStatement on a connection the caller supplies: each public method
 * prepares the statement, binds values with fillStatement, executes, and passes any SQLException
 * to rethrow so that the message names the SQL and parameters. Statements are closed by
 * try-with-resources, except in the ResultSet-returning query, where the statement must stay open
 * while the caller reads. The pmdKnownBroken flag is shared by every call on the same instance.
 */
package com.brabelor.radiance.dbutils;

import com.brabelor.radiance.dbutils.datasource.YssDataSource;

import java.sql.Connection;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;
import java.util.List;

/**
 * 执行SQL的基类。语句用完即关闭（返回的ResultSet背后的语句除外），连接不关闭：它属于调用者
 */
public class QueryRunner {

	protected YssDataSource ds;

	/**
	 * 驱动不支持ParameterMetaData时置为true，之后不再读取
	 */
	protected boolean pmdKnownBroken = false;

	public QueryRunner() {

	}

	public QueryRunner(YssDataSource ds) {
		this.ds = ds;
	}

	/**
	 * 按位置绑定参数：参数多于占位符时抛出SQLException，null按元数据类型（或VARCHAR）设为NULL
	 */
	protected void fillStatement(PreparedStatement stmt, Object... params)
			throws SQLException {
		// A null parameter array leaves the statement unbound.
		if (params == null) {
			return;
		}
		ParameterMetaData pmd = null;
		if (!pmdKnownBroken) {
			pmd = stmt.getParameterMetaData();
			int stmtCount = pmd.getParameterCount();
			int paramsCount = params.length;
			// Fewer values than placeholders passes this check; two placeholders with three values
			// fail with "expected 2, was given 3".
			if (stmtCount < paramsCount) {
				throw new SQLException("Too many parameters: expected "
						+ stmtCount + ", was given " + paramsCount);
			}
		}
		for (int i = 0; i < params.length; i++) {
			if (params[i] != null) {
				stmt.setObject(i + 1, params[i]);
			} else {
				int sqlType = Types.VARCHAR;
				if (!pmdKnownBroken) {
					try {
						// If the driver cannot report the type, the flag is set so that later
						// nulls, in this call and all later ones, use VARCHAR without asking
						// again.
						sqlType = pmd.getParameterType(i + 1);
					} catch (SQLException e) {
						pmdKnownBroken = true;
					}
				}
				stmt.setNull(i + 1, sqlType);
			}
		}
	}

	/**
	 * 抛出新的SQLException，消息带上原因、SQL和参数
	 */
	protected void rethrow(SQLException cause, String sql, Object... params)
			throws SQLException {
		String msg = cause.getMessage() + " Query: " + sql + " Parameters: "
				+ Arrays.deepToString(params);
		// Keeps the SQLState and vendor code and chains the original; deepToString also prints
		// nested arrays, so a batch's rows show as [[1, a], [2, b]].
		throw new SQLException(msg, cause.getSQLState(), cause.getErrorCode(), cause);
	}

	public int update(Connection conn, String sql, Object... params)
			throws SQLException {
		int rows = 0;
		try (PreparedStatement stmt = conn.prepareStatement(sql)) {
			fillStatement(stmt, params);
			rows = stmt.executeUpdate();
		} catch (SQLException e) {
			rethrow(e, sql, params);
		}
		return rows;
	}

	public <T> T query(Connection conn, String sql, ResultSetHandler<T> rsh,
			Object... params) throws SQLException {
		T result = null;
		try (PreparedStatement stmt = conn.prepareStatement(sql)) {
			fillStatement(stmt, params);
			result = rsh.handle(stmt.executeQuery());
		} catch (SQLException e) {
			rethrow(e, sql, params);
		}
		return result;
	}

	/**
	 * 返回打开的ResultSet，其语句由调用者释放（如DBSession.releaseResource）
	 */
	public ResultSet query(Connection conn, String sql, Object... params)
			throws SQLException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.prepareStatement(sql);
			fillStatement(stmt, params);
			rs = stmt.executeQuery();
		} catch (SQLException e) {
			// The statement is closed here on failure because the caller gets no ResultSet through
			// which to release it.
			if (stmt != null) {
				stmt.close();
			}
			rethrow(e, sql, params);
		}
		return rs;
	}

	/**
	 * 每个Object[]为一行的参数，返回每行的执行结果
	 */
	public int[] batch(Connection conn, String sql, List<Object[]> params)
			throws SQLException {
		int[] rows = null;
		try (PreparedStatement stmt = conn.prepareStatement(sql)) {
			// The same statement is refilled for each row, and the result holds one count per row
			// in list order.
			for (Object[] param : params) {
				fillStatement(stmt, param);
				stmt.addBatch();
			}
			rows = stmt.executeBatch();
		} catch (SQLException e) {
			rethrow(e, sql, params.toArray());
		}
		return rows;
	}
}
