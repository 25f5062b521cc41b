// Small working replacement for the maker's text helper: fills the number into a string whose
// placeholder is %d (String.format).
package com.solbelor.util;

public class TextUtil {

	public static String format(String text, int number) {
		return String.format(text, number);
	}
}
