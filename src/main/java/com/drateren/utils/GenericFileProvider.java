/*
 * FileProvider subclass with no added behavior; all file-sharing logic comes from the library
 * class.
 */
package com.drateren.utils;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
