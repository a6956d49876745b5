/*
 * Groups two serializable holders, Brand and CarType, each pairing an int id with a String name
 * through plain getters and setters. The outer class has no members of its own and serves only as
 * their enclosing name.
 */
package com.dorravio.app.common.d.entity;

import java.io.Serializable;

public final class CarDictionary implements Serializable {

	/**
	 * Nested and static, so a Brand is created without any CarDictionary instance; its id reads 0
	 * and its name null until set.
	 */
	public static final class Brand implements Serializable {
		private int BRAND_ID;
		private String BRAND_NAME;

		public final int getBRAND_ID() {
			return BRAND_ID;
		}

		public final void setBRAND_ID(int BRAND_ID) {
			this.BRAND_ID = BRAND_ID;
		}

		public final String getBRAND_NAME() {
			return BRAND_NAME;
		}

		public final void setBRAND_NAME(String BRAND_NAME) {
			this.BRAND_NAME = BRAND_NAME;
		}
	}

	public static final class CarType implements Serializable {
		private int TYPE_ID;
		private String TYPE_NAME;

		public final int getTYPE_ID() {
			return TYPE_ID;
		}

		public final void setTYPE_ID(int TYPE_ID) {
			this.TYPE_ID = TYPE_ID;
		}

		public final String getTYPE_NAME() {
			return TYPE_NAME;
		}

		public final void setTYPE_NAME(String TYPE_NAME) {
			this.TYPE_NAME = TYPE_NAME;
		}
	}
}
