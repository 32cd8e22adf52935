/*
 * DataSource that keeps the driver class, URL and credentials in a Properties object and, on first
 * use, builds a ConnectionPool from it to serve connections. releaseConnection returns connections
 * to that pool for reuse. The five logging and login-timeout methods throw, unwrap returns null
 * and isWrapperFor returns false.
 */
package com.brabelor.radiance.dbutils.datasource;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class SimpleDataSource implements YssDataSource {

	/**
	 * Package-private, so instances are created inside this package, as DataSourceManager does.
	 */
	SimpleDataSource() {

	}

	/**
	 * Keys are user and password, the names DriverManager reads, plus url and driverClassName,
	 * which ConnectionPool reads; a null value throws NullPointerException.
	 */
	private Properties properties = new Properties();

	@Override
	public PrintWriter getLogWriter() throws SQLException {
		throw new SQLException("没有实现此功能");
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException("没有实现此功能");
	}

	@Override
	public int getLoginTimeout() throws SQLException {
		throw new SQLException("没有实现此功能");
	}

	@Override
	public void setLogWriter(PrintWriter out) throws SQLException {
		throw new SQLException("没有实现此功能");

	}

	@Override
	public void setLoginTimeout(int seconds) throws SQLException {
		throw new SQLException("没有实现此功能");
	}

	public void setDriverClassName(String driverClassName) {
		this.properties.setProperty("driverClassName", driverClassName);
	}

	public void setUserName(String userName) {
		this.properties.setProperty("user", userName);
	}

	public void setPassword(String password) {
		this.properties.setProperty("password", password);
	}

	public void setUrl(String url) {
		this.properties.setProperty("url", url);
	}

	private ConnectionPool connections = null;

	/**
	 * The pool gets this same Properties object, so later setter calls change the URL and
	 * credentials for newly created connections, though the driver is loaded only once.
	 */
	public Connection getConnection() throws SQLException {
		if (connections == null) {
			connections = new ConnectionPool(properties);
		}
		return connections.getConnection();
	}

	@Override
	public Connection getConnection(String username, String password)
			throws SQLException {
		// Overwrites the stored credentials for all later connections; an idle pooled connection
		// may still be handed out no matter who opened it.
		this.setUserName(username);
		this.setPassword(password);
		return this.getConnection();
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		return null;
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return false;
	}

	/**
	 * Needs an earlier getConnection, which is where the pool is created.
	 */
	@Override
	public void releaseConnection(Connection con) throws SQLException {
		connections.putConnection(con);

	}

}
