/*
 * Replaces DexFile under Robolectric, so ARouter can list its generated route classes.
 * Construction, loadDex and close do nothing real. entries() scans every class path root that
 * holds the routes package, both directories and jars, and returns the fully qualified names of
 * the class files found there.
 */
package com.mivonor.brinodor.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import dalvik.system.DexFile;

/**
 * Host part of the device: on a device ARouter finds its generated route classes by reading the
 * APK's dex files. Robolectric has no dex, so this lists the same classes from the class path.
 */
@Implements(DexFile.class)
public class ShadowDexFile {
    /**
     * The routes package as a resource path, with slashes.
     */
    private static final String ROUTES = "com/alibaba/android/arouter/routes";

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags) throws Exception {
        // Returns an instance through the shadowed constructor above, so no dex is read and no
        // output path is written.
        return new DexFile(sourcePathName);
    }

    @Implementation
    protected Enumeration<String> entries() throws Exception {
        List<String> names = new ArrayList<>();
        // getResources returns every class path entry that contains the package, e.g. both a build
        // directory and a jar.
        Enumeration<URL> urls = ShadowDexFile.class.getClassLoader().getResources(ROUTES);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                // listFiles returns null for a path that is not a readable directory, and such a
                // path is skipped. Only direct children are listed.
                File[] files = new File(url.toURI()).listFiles();
                if (files == null) continue;
                for (File file : files) {
                    if (file.getName().endsWith(".class")) {
                        // E.g. X.class becomes com.alibaba.android.arouter.routes.X.
                        names.add(ROUTES.replace('/', '.') + "." + file.getName().replace(".class", ""));
                    }
                }
            } else if ("jar".equals(url.getProtocol())) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                for (JarEntry entry : Collections.list(jar.entries())) {
                    String name = entry.getName();
                    // Only entries under the package prefix are kept, including any in subfolders.
                    if (name.startsWith(ROUTES + "/") && name.endsWith(".class")) {
                        names.add(name.replace(".class", "").replace('/', '.'));
                    }
                }
            }
        }
        // An empty enumeration when no route classes are on the class path.
        return Collections.enumeration(names);
    }

    @Implementation
    protected void close() {
    }
}
