/*
 * A static facade that passes each call unchanged to the native methods of AesCodecHelper: reading
 * the version, encoding a file under a password, decoding to a file, or decoding straight into a
 * byte array.
 */
package draleto.com.aescodec;

public class AesCodec {
    public static String getVersion()
    {
        return AesCodecHelper.getVersionString();
    }

    public static void encodeFile(String originFile, String password, String encodeFile)
    {
        AesCodecHelper.encodeAccessFile(originFile, password, encodeFile);
    }

    public static void decodeFile(String encodeFile, String password, String tempFile)
    {
        AesCodecHelper.decodeAccessFile(encodeFile, password, tempFile);
    }

    public static byte[] decodeFile2bytes(String encodeFile, String password)
    {
        return AesCodecHelper.convertAccessFile2bytes(encodeFile, password);
    }
}
