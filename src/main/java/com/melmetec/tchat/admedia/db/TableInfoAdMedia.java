/*
 * Holds the name of the database table used for ad media records, as a constant in a nested class.
 */
package com.melmetec.tchat.admedia.db;

public class TableInfoAdMedia {

	public final static class TableAdMedia {
		
		public final static String TABLE = "table_admedia";

		
	}
}
