/*
 * Integer codes for kinds of files, from DEFAULT 0 to RAR 4, plus a script extension.
 */
package com.melmetec.tchat.constants;

/**
 * 
 * 文件类型 <BR>
 *
 */
public class ConfigFile {
	
	public static final int DEFAULT = 0;
	
	public static final int TXT = 1;
	public static final int PIC = 2;
	public static final int MEDIA = 3;
	public static final int RAR = 4;
	
	public static final String HTML_RELATE_JS = ".js";

}
