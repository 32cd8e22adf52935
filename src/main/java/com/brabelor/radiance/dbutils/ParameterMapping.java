/*
 * Describes one stored-procedure parameter: its direction, JDBC type code, optional numeric scale
 * and bound value. YssQueryRunner reads these when registering output parameters and filling a
 * call. Instances come only from the nested Builder, because the constructor is private.
 */
package com.brabelor.radiance.dbutils;

public class ParameterMapping {
	private ParameterMode mode;

	private Integer jdbcType = null;

	private Object obj;
	
	private Integer numericScale;
	
	private ParameterMapping(){
		
	}

	public static class Builder {
		private ParameterMapping parameterMapping = new ParameterMapping();


		/**
		 * Defaults the mode to IN, for plain input values.
		 */
		public Builder(Integer jdbcType, Object obj) {
			this.parameterMapping.jdbcType = jdbcType;
			this.parameterMapping.mode = ParameterMode.IN;
			this.parameterMapping.obj = obj;
		}

		public Builder(Integer jdbcType, ParameterMode mode, Object obj) {
			this.parameterMapping.jdbcType = jdbcType;
			this.parameterMapping.mode = mode;
			this.parameterMapping.obj = obj;
		}

		/**
		 * Leaves the value null, for output-only parameters.
		 */
		public Builder(Integer jdbcType, ParameterMode mode) {
			this.parameterMapping.jdbcType = jdbcType;
			this.parameterMapping.mode = mode;
		}
		
		public Builder numericScale(Integer numericScale)
		{
			this.parameterMapping.numericScale = numericScale;
			
			return this;
		}

		/**
		 * Returns the same instance on every call, so a later numericScale call on this builder
		 * also changes mappings already built.
		 */
		public ParameterMapping build() {
			return this.parameterMapping;
		}
	}

	public ParameterMode getMode() {
		return mode;
	}

	public Integer getJdbcType() {
		return jdbcType;
	}

	public Object getObj() {
		return obj;
	}

	
	public Integer getNumericScale() {
		return numericScale;
	}

	public String toString() {
		if (obj == null) {
			return "";
		}
		return obj.toString();
	}
}
