/*
 * Converts a whole ResultSet into one result of type T, propagating SQLException.
 */
package com.brabelor.radiance.dbutils;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface ResultSetHandler<T> {
  public T handle(ResultSet rs)
    throws SQLException;
}
