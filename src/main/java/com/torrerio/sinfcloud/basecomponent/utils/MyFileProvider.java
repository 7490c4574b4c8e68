/*
 * The app's FileProvider (authority <package>.fileprovider, paths in res/xml/file_paths.xml) that
 * hands files to other apps (viewers, office apps) as content URIs.
 */
package com.torrerio.sinfcloud.basecomponent.utils;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
