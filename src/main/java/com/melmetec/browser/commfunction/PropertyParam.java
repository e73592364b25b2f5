package com.melmetec.browser.commfunction;

/**
 * A stored property that a page reads (GetPropertyFunction) or writes (PutPropertyFunction): its
 * key, its type ("string", "int", "long", "bool"), its value as text (the default when reading)
 * and the preferences file that holds it.
 */
public class PropertyParam {
	/**
	 * The fields are public and have no setters, so they are filled directly.
	 */
	public String key;
	public String type;
	/**
	 * Always text; when reading, it is the default that is returned.
	 */
	public String value;
	public String fileName;

	public String getKey() {
		return key;
	}

	public String getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

	public String getFileName() {
		return fileName;
	}

	@Override
	public String toString() {
		return "PropertyParam{key=" + key + ", type=" + type + ", value=" + value
				+ ", fileName=" + fileName + "}";
	}
}
