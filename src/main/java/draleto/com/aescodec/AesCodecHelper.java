/*
 * Declares native entry points with no Java bodies, which are bound by name to the "imagecodec"
 * library. If that library cannot be loaded, the first use of this class fails with
 * UnsatisfiedLinkError.
 */
package draleto.com.aescodec;

public final class AesCodecHelper {
    public final static native String getVersionString();
    public final static native void encodeAccessFile(String originFile, String password, String encodedFile);
    public final static native void decodeAccessFile(String encodedFile, String password, String tempFile);
    public final static native byte[] convertAccessFile2bytes(String encodedFile, String password);



    // Loads the native 'imagecodec' library when the class is initialized.
    static {
        System.loadLibrary("imagecodec");
    }
}
