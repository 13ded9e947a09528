/*
 * Static helpers that turn strings into UTF-8 bytes and turn UTF-8 or UTF-16 bytes back into
 * strings. Each one returns null for null input, and returns null instead of throwing if the
 * charset name is rejected, so callers must handle a null result.
 */
import java.io.UnsupportedEncodingException;

public class CharEncoding {

	public static byte[] ToUTF8(String szUnicode) {
		if (szUnicode == null) {
			return null;
		}
		try {
			return szUnicode.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			;
		}
		return null;
	}

	public static String ToUnicode(byte[] szUTF8) {
		if (szUTF8 == null) {
			return null;
		}

		try {
			return new String(szUTF8, "utf-8");
		} catch (UnsupportedEncodingException e) {
			;
		}

		return null;
	}

	/**
	 * An offset or len outside the array makes the String constructor throw
	 * IndexOutOfBoundsException, which is not caught here.
	 */
	public static String ToUnicode(byte[] szUTF8, int offset, int len) {
		if (szUTF8 == null) {
			return null;
		}

		try {
			return new String(szUTF8, offset, len, "utf-8");
		} catch (UnsupportedEncodingException e) {
			;
		}

		return null;
	}

	public static String ToUTF16(byte[] szUTF16) {
		if (szUTF16 == null) {
			return null;
		}

		try {
			return new String(szUTF16, "utf-16");
		} catch (UnsupportedEncodingException e) {
			;
		}

		return null;
	}

	public static String ToUTF16(byte[] szUTF16, int offset, int len) {
		if (szUTF16 == null) {
			return null;
		}

		try {
			return new String(szUTF16, offset, len, "utf-16");
		} catch (UnsupportedEncodingException e) {
			;
		}

		return null;
	}
}
