// Stands in for Unity (not served): prints each message to the game and keeps it for tests.
package com.unity3d.player;

public class UnityPlayer {
	public static final java.util.List<String> sent = new java.util.Vector<>();

	public static void UnitySendMessage(String object, String method, String text) {
		String line = object + "." + method + "(" + text + ")";
		sent.add(line);
		System.out.println(line);
	}
}
