/*
 * Static helpers that coerce loosely typed objects to primitives, strings or byte arrays with
 * defaults. They also write and read fixed-width string fields on a CByteStream: UTF-8 on write,
 * decoded back to Unicode on read. trace logs each message prefixed by the namespace.
 */
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TCliUtils
{
	private static final Log log = LogFactory.getLog(TCliUtils.class);

	/**
	 * Like the other To* converters, a null or wrongly typed argument yields a default (0, false,
	 * "" or null) instead of throwing.
	 */
	public static int ToInt(Object obj)
	{
		if (obj != null && obj instanceof Integer)
		{
			return ((Integer) obj).intValue();
		}
		else
			return 0;
	}

	public static boolean ToBool(Object obj)
	{
		if (obj != null && obj instanceof Boolean)
		{
			return ((Boolean) obj).booleanValue();
		}
		else
			return false;
	}

	public static String ToString(Object obj)
	{
		if (obj != null && obj instanceof String)
		{
			return (String) obj;
		}
		else
			return "";
	}

	public static byte[] ToBytes(Object obj)
	{
		if (obj != null && obj instanceof byte[])
		{
			return (byte[]) obj;
		}
		else
			return null;
	}

	public static boolean isNull(Object obj)
	{
		return (obj == null) ? true : false;
	}

	/**
	 * Always writes exactly len bytes. A null string writes len zero bytes. Otherwise the UTF-8
	 * bytes are truncated to len or zero-padded, so "abc" with len 5 writes a, b, c, 0, 0.
	 */
	public static void writeString(CByteStream bs, String str, int len)
	{
		if (bs == null)
			return;

		if (str == null)
		{
			for (int i = 0; i < len; i++)
			{
				bs.writeByte((byte) 0);
			}
		}
		else
		{
			byte[] temp = new byte[len];
			byte[] utf8 = CharEncoding.ToUTF8(str);

			if (utf8.length < len)
			{
				for (int i = 0; i < utf8.length; i++)
					temp[i] = utf8[i];
			}
			else
			{
				// When the UTF-8 length equals len, this branch copies every byte and no zero
				// terminator is written.
				System.arraycopy(utf8, 0, temp, 0, len);
			}
			for (int i = 0; i < len; i++)
			{
				bs.writeByte(temp[i]);
			}
		}
	}

	public static String readString(CByteStream bs, int len)
	{
		if (bs == null)
			return null;

		byte[] buf = new byte[len];
		int newlen = 0, i;
		byte by;

		// All len bytes are consumed from the stream, but only the bytes before the first zero
		// are decoded.
		for (i = 0; i < len; i++)
		{
			by = bs.readByte();
			// After the first zero byte, newlen falls behind i, so later non-zero bytes are
			// skipped. For example, a, 0, b decodes as "a".
			if (by != (byte) 0 && newlen == i)
			{
				buf[i] = by;
				newlen++;
			}
		}

		return CharEncoding.ToUnicode(buf, 0, newlen);
	}

	public static void trace(String str)
	{
		StringBuffer stringbuffer = new StringBuffer();
		// Each trace line is the namespace, a tab, and then the message.
		stringbuffer.append(TCliMacro.NAMESPACE);
		stringbuffer.append('\t');
		stringbuffer.append(str);
		log.trace(stringbuffer.toString());
	}
}
