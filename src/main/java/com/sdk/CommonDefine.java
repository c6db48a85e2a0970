/*
 * Holds the Umeng app key and channel that MyApplication reads.
 */
package com.sdk;

public class CommonDefine {
	public static String umengAppKey = "YOUR_UMENG_APP_KEY";
	public static String umengDefaultChannel = "CCCCTJXY";
}
