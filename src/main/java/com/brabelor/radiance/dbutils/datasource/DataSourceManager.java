/*
 * Static entry point that looks up data sources by key in the shared DataSourcePool. On a miss, it
 * builds a SimpleDataSource from the driver, URL and credentials and registers it under that key.
 */
package com.brabelor.radiance.dbutils.datasource;

import java.sql.SQLException;

import javax.sql.DataSource;

public class DataSourceManager {

	private static DataSource newDataSource(String driverClassName, String url,
			String userName, String password) throws SQLException {
		SimpleDataSource ds = new SimpleDataSource();
		ds.setDriverClassName(driverClassName);
		ds.setUrl(url);
		ds.setUserName(userName);
		ds.setPassword(password);

		return ds;
	}

	/**
	 * If the key is already registered, the driver, URL and credential arguments are ignored and
	 * the stored source is returned.
	 */
	public static DataSource getDataSouce(String sourceKey,
			String driverClassName, String url, String userName, String password)
			throws SQLException {
		DataSource ds = DataSourcePool.getInstance().getDataSource(sourceKey);
		if (ds == null) {
			ds = newDataSource(driverClassName, url, userName, password);
			putDataSource(sourceKey, ds);
		}

		return ds;
	}

	public static DataSource getDataSouce(String sourceKey) throws SQLException {
		return DataSourcePool.getInstance().getDataSource(sourceKey);
	}

	/**
	 * The first registration for a key wins; a later one with the same key is dropped without
	 * error.
	 */
	public static void putDataSource(String sourceKey, DataSource ds)
			throws SQLException {
		DataSourcePool pool = DataSourcePool.getInstance();
		if (!pool.contains(sourceKey)) {
			pool.addDataSource(sourceKey, ds);
		}
	}
}
