/*
 * Extends QueryRunner with per-thread connections for transactions and with stored-procedure
 * calls. openTransaction binds a connection from the data source to the current thread with
 * auto-commit off, and getConnection reuses it or fetches a new one when it is absent or closed.
 * commit or rollback ends the work, restores auto-commit, hands the connection back through
 * releaseConnection and unbinds it, while close closes it instead. queryCallable prepares a call,
 * registers OUT and INOUT parameters, binds every value, then executes.
 */
package com.brabelor.radiance.dbutils;

import com.brabelor.radiance.dbutils.datasource.YssDataSource;
import com.brabelor.radiance.dbutils.util.DbUtils;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ParameterMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class YssQueryRunner extends QueryRunner {

	/**
	 * Keeps one connection per thread, so threads sharing this runner each get their own
	 * transaction; commit, rollback and close clear the entry.
	 */
	private ThreadLocal<Connection> connection = new ThreadLocal<Connection>();

	public YssQueryRunner() {

	}

	public YssQueryRunner(YssDataSource ds) {
		super(ds);
	}

	public Connection openTransaction() throws SQLException {
		this.connection.set(ds.getConnection());
		// Must come after the set above, because setDesiredAutoCommit works on the thread's stored
		// connection.
		setDesiredAutoCommit(false);
		return this.connection.get();
	}

	/**
	 * Binds the caller's connection as is, leaving its auto-commit setting unchanged.
	 */
	public Connection openTransaction(Connection con) throws SQLException {
		this.connection.set(con);
		return con;
	}

	public Connection getConnection() throws SQLException {
		Connection conn = this.connection.get();
		if (conn == null || conn.isClosed())
			this.connection.set(ds.getConnection());

		return this.connection.get();
	}

	/**
	 * Works on the current thread's connection, so one must already be bound; the driver is called
	 * only when the setting differs.
	 */
	public void setDesiredAutoCommit(boolean desiredAutoCommit)
			throws SQLException {
		Connection conn = this.connection.get();
		try {
			if (conn.getAutoCommit() != desiredAutoCommit) {
				conn.setAutoCommit(desiredAutoCommit);
			}
		} catch (SQLException e) {
			throw e;
		}
	}

	public void resetAutoCommit() throws SQLException {
		Connection conn = this.connection.get();
		try {
			// Only attempt to reset auto-commit if the connection has been used.
			if ((conn != null) && (conn.getAutoCommit() == false)) {
				conn.setAutoCommit(true);
			}
		} catch (SQLException e) {
			throw e;
		}
	}

	public void close() throws SQLException {
		resetAutoCommit();
		DbUtils.close(this.connection.get());
		// Removing the entry makes the next getConnection on this thread fetch a fresh connection.
		this.connection.remove();
	}

	/**
	 * Commits only when auto-commit is off, because otherwise each statement was already
	 * committed; the connection then goes back to the data source for reuse.
	 */
	public void commit() throws SQLException {
		Connection conn = this.connection.get();
		if (conn.getAutoCommit() == false)
			conn.commit();
		resetAutoCommit();
		ds.releaseConnection(conn);
		this.connection.remove();
	}

	public void rollback() throws SQLException {
		Connection conn = this.connection.get();
		if (conn.getAutoCommit() == false)
			conn.rollback();
		resetAutoCommit();
		ds.releaseConnection(conn);
		this.connection.remove();
	}

	public void setDataSource(YssDataSource dataSource) {
		this.ds = dataSource;
	}

	protected CallableStatement callableStatement(Connection conn, String sql)
			throws SQLException {
		return conn.prepareCall(sql);
	}

	/**
	 * Positions are 1-based in array order; null entries and IN parameters are skipped but still
	 * advance the index. Example: (IN value, OUT NUMERIC with scale 2) registers only position 2,
	 * as NUMERIC with scale 2; a scale on any other type is ignored.
	 */
	public void registerOutputParameters(CallableStatement cs,
			ParameterMapping... params) throws SQLException {
		int parameterIndex = 0;
		for (ParameterMapping param : params) {
			parameterIndex++;
			if (param == null || param.getMode() != ParameterMode.OUT
					&& param.getMode() != ParameterMode.INOUT)
				continue;
			
			if (param.getJdbcType() == null)
				throw new SQLException("没有相对应的JdbcType");
			
			if (param.getNumericScale() != null && (param.getJdbcType() == Types.NUMERIC || param.getJdbcType() == Types.DECIMAL))
				cs.registerOutParameter(parameterIndex, param.getJdbcType(), param.getNumericScale());
			else
				cs.registerOutParameter(parameterIndex, param.getJdbcType());
		}
	}

	/**
	 * Binds each non-null mapping's value with setObject, output-only ones included, and binds
	 * each null entry as SQL NULL.
	 */
	public void fillCallableStatement(CallableStatement stmt,
			ParameterMapping... params) throws SQLException {
		if (params == null) {
			return;
		}
		ParameterMetaData pmd = null;
		// Metadata is checked unless an earlier failure marked it unusable; more mappings than
		// placeholders fails here, before any value is bound.
		if (!pmdKnownBroken) {
			pmd = stmt.getParameterMetaData();
			int stmtCount = pmd.getParameterCount();
			int paramsCount = params.length;
			if (stmtCount < paramsCount) {
				throw new SQLException("Too many parameters: expected "
						+ stmtCount + ", was given " + paramsCount);
			}
		}

		for (int i = 0; i < params.length; i++) {
			if (params[i] != null) {
				stmt.setObject(i + 1, params[i].getObj());
			} else {
				// VARCHAR is the fallback type. A failure to read the type keeps it and switches
				// metadata off for later calls on this runner.
				int sqlType = Types.VARCHAR;
				if (!pmdKnownBroken) {
					try {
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
	 * Runs on this thread's connection, which stays open for the ResultSet until close().
	 */
	public ResultSet queryCallable(String sql, ParameterMapping... params)
			throws SQLException {
		return queryCallable(getConnection(), sql, params);
	}

	/**
	 * Registration must come before values are bound. On failure the statement is closed before
	 * rethrowing; on success the statement and result set stay open for the caller.
	 */
	public ResultSet queryCallable(Connection conn, String sql,
			ParameterMapping... params) throws SQLException {
		// A null connection falls back to this thread's connection.
		if (conn == null) {
			return queryCallable(sql, params);
		}
		CallableStatement cs = null;
		ResultSet rs = null;
		try {
			cs = callableStatement(conn, sql);
			registerOutputParameters(cs, params);
			this.fillCallableStatement(cs, params);

			rs = cs.executeQuery();
		} catch (SQLException e) {
			if (cs != null) {
				cs.close();
			}
			this.rethrow(e, sql, params);
		}
		return rs;
	}
}
