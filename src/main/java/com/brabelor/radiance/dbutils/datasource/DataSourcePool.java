/*
 * Process-wide registry that maps string keys to DataSource instances, reached through a lazily
 * created singleton.
 */
package com.brabelor.radiance.dbutils.datasource;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.sql.DataSource;

class DataSourcePool {

	private static DataSourcePool instance;

	private DataSourcePool() {

	}

	/**
	 * Synchronized, so concurrent first calls create a single instance.
	 */
	synchronized public static DataSourcePool getInstance() {
		if (instance == null) {
			instance = new DataSourcePool();
		}

		return instance;

	}

	/**
	 * ConcurrentHashMap rejects null keys and values with NullPointerException, so every method
	 * here needs a non-null key.
	 */
	private Map<String, DataSource> dsGroup = new ConcurrentHashMap<String, DataSource>();

	public void addDataSource(String key, DataSource ds) {
		dsGroup.put(key, ds);
	}

	public DataSource getDataSource(String key) {
		return dsGroup.get(key);
	}

	public void delDataSource(String key) {
		dsGroup.remove(key);
	}

	public boolean contains(String sourceKey) {
		if(dsGroup.containsKey(sourceKey)){
			return true;
		}
		return false;
	}

}
