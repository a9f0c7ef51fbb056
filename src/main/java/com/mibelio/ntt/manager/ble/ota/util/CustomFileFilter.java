/*
 * Accepts every directory and any file ending in .ufw or .txt, so folder trees stay walkable while
 * other files are filtered out.
 */
package com.mibelio.ntt.manager.ble.ota.util;

import java.io.File;
import java.io.FileFilter;

public class CustomFileFilter implements FileFilter {

    @Override
    public boolean accept(File pathname) {

        boolean result = false;
        if (pathname.isDirectory()) {
            result = true;
        } else {
            // Case must be all lower or all upper; .Txt fails.
            if (pathname.getName().endsWith(".ufw") || pathname.getName().endsWith(".UFW")
                    || pathname.getName().endsWith(".txt") || pathname.getName().endsWith(".TXT")) {
                result = true;
            }
        }
        return result;
    }

}
