/*
 * Keeps idle JDBC connections for one SimpleDataSource and opens new ones through DriverManager
 * from the properties it shares with that source. getConnection takes an idle connection out of
 * the map or creates one, and putConnection puts a released connection back. The JDBC driver class
 * is loaded once, when the pool is constructed.
 */
package com.brabelor.radiance.dbutils.datasource;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

class ConnectionPool {
	public ConnectionPool(Properties properties) {
		this.properties = properties;
		this.initDriver();
	}

	private Properties properties = null;

	/**
	 * Needs a driverClassName property; surrounding whitespace is trimmed, and a class that cannot
	 * be loaded becomes an IllegalStateException whose cause is the ClassNotFoundException.
	 */
	private void initDriver() {
		String driverClassName = properties.getProperty("driverClassName");
		String driverClassNameToUse = driverClassName.trim();

		try {
			Class.forName(driverClassNameToUse);

		} catch (ClassNotFoundException ex) {
			IllegalStateException ise = new IllegalStateException(
					"Could not load JDBC driver class ["
							+ driverClassNameToUse + "]");
			ise.initCause(ex);
			throw ise;
		}
	}

	/**
	 * Values are always null and only the keys matter; either method creates the map on first use.
	 */
	private HashMap<Connection, Object> connections = null;

	public Connection getConnection() throws SQLException {
		Connection connection = null;
		if (connections == null) {
			connections = new HashMap<>();
		}

		// Hands out any idle connection that is still open and removes it from the pool; closed
		// idle ones are dropped. A new one is created only when no open one is idle.
		Iterator<Map.Entry<Connection, Object>> iter = connections.entrySet()
				.iterator();
		// Entries leave the map as they are visited, so with idle A closed and B open, meeting A
		// first drops A and returns B, while meeting B first returns B and leaves A idle.
		while (connection == null && iter.hasNext()) {
			connection = iter.next().getKey();
			iter.remove();
			if (connection.isClosed()) {
				connection = null;
			}
		}
		if (connection == null) {
			connection = this.createConnection();
		}

		return connection;

	}

	/**
	 * A connection already idle is not added twice, so releasing it twice leaves one entry.
	 */
	public void putConnection(Connection con) throws SQLException {
		if (connections == null) {
			connections = new HashMap<>();
		}
		if (!connections.containsKey(con)) {
			connections.put(con, null);
		}
	}

	/**
	 * The whole property set goes to the driver, so its user and password keys supply the
	 * credentials next to the URL.
	 */
	private Connection createConnection() throws SQLException {
		return DriverManager.getConnection(properties.getProperty("url"),
				this.properties);
	}
}
