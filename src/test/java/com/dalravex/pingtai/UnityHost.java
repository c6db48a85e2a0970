/*
 * Turns a command string into static API calls, one after another. After each call it lets the
 * main looper and worker threads settle, so MainActivity's handler and threads run before the next
 * call.
 */
package com.dalravex.pingtai;

import com.sdk.API;
import java.lang.reflect.Method;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

/** Plays Unity's part only: starts MainActivity, then calls API as -Dcalls="Method arg arg;..." says. */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
	@Test
	public void run() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		call(System.getProperty("calls"));
	}

	static void call(String calls) throws Exception {
		for (String call : calls.split(";")) {
			// Words after the method name are its arguments; for example, "UmengPay 6 60" looks
			// for a two-parameter method.
			String[] words = call.split(" ");
			Object[] args = new Object[words.length - 1];
			// Matches by name and parameter count, and every overload that matches is invoked.
			for (Method method : API.class.getMethods()) {
				Class<?>[] types = method.getParameterTypes();
				if (method.getName().equals(words[0]) && types.length == args.length) {
					for (int i = 0; i < args.length; i++) {
						// double parameters are parsed from the word, and all others get the word
						// as a String.
						args[i] = types[i] == double.class ? Double.valueOf(words[i + 1]) : words[i + 1];
					}
					method.invoke(null, args);
				}
			}
			// Runs the messages the call posted to the main looper, then waits for threads such as
			// Alipay and the download.
			ShadowLooper.idleMainLooper();
			Thread.sleep(500);
		}
	}
}
