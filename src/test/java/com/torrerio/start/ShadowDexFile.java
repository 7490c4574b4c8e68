/*
 * Host part of the Robolectric runs: ARouter.init finds its route tables by listing the classes of
 * the APK's dex files (dalvik.system.DexFile). A JVM has no dex file; this shadow lists the classes
 * of ARouter's route-table package on the class path instead, so the app's own ARouter.init loads
 * the tables of the modules that are in the build. Named in src/test/resources/robolectric.properties.
 */
package com.torrerio.start;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DexFile.class)
public class ShadowDexFile {

    private static final String ROUTES = "com.alibaba.android.arouter.routes";

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() throws IOException, URISyntaxException {
        List<String> names = new ArrayList<>();
        Enumeration<URL> folders = ShadowDexFile.class.getClassLoader().getResources(ROUTES.replace('.', '/'));
        while (folders.hasMoreElements()) {
            URL folder = folders.nextElement();
            String[] files = "file".equals(folder.getProtocol()) ? new File(folder.toURI()).list() : null;
            for (String file : files == null ? new String[0] : files) {
                if (file.endsWith(".class")) {
                    names.add(ROUTES + "." + file.substring(0, file.length() - ".class".length()));
                }
            }
        }
        return Collections.enumeration(names);
    }

    @Implementation
    protected void close() {
    }
}
