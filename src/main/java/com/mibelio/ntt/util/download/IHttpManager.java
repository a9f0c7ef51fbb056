/*
 * Declares downloading a URL as a stream, reporting a size, and closing.
 */
package com.mibelio.ntt.util.download;

import java.io.InputStream;

public interface IHttpManager {
    InputStream downloadFile(String url);

    long getContentSize();

    void close();
}
