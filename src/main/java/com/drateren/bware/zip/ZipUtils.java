/*
 * Builds a zip archive from a list of file paths, and gathers such paths by walking a directory
 * tree for files whose names end in .log. getListFiles fills a caller-supplied list, which can
 * then be passed straight to zip. dirChecker creates a directory path when it is not already a
 * directory.
 */
package com.drateren.bware.zip;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

  private static final int BUFFER = 80000;

  /**
   * Packs each listed file into a new zip at zipFileName; returns 1, or 0 when an exception stopped
   * it partway.
   */
  public static int zip( List<String> _files, String zipFileName) {
    try {
      BufferedInputStream origin;
      FileOutputStream dest = new FileOutputStream(zipFileName);
      ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(
          dest));
      byte data[] = new byte[BUFFER];

      for (int i = 0; i < _files.size(); i++) {
        Log.v("Compress", "Adding: " + _files.get(i));
        FileInputStream fi = new FileInputStream(_files.get(i));
        origin = new BufferedInputStream(fi, BUFFER);

        // Each entry is named by the text after the last File.separator, so folders are dropped;
        // /a/b/x.log becomes x.log. Two paths ending in the same name give the same entry name,
        // ZipOutputStream then throws, and the catch returns 0.
        ZipEntry entry = new ZipEntry(_files.get(i).substring(_files.get(i).lastIndexOf(File.separator) + 1));
        out.putNextEntry(entry);
        int count;

        // Copies in chunks of up to BUFFER bytes until read returns -1 at end of stream.
        while ((count = origin.read(data, 0, BUFFER)) != -1) {
          out.write(data, 0, count);
        }
        origin.close();
      }

      out.close();
    } catch (Exception e) {
      e.printStackTrace();
      return 0;
    }
    return 1;
  }

  private static void dirChecker( String dir) {
    File f = new File(dir);

    if (!f.isDirectory()) {
      f.mkdirs();
    }
  }

  public static List<String> getListFiles( File parentDir, List<String> files) {

    File[] fileTree = parentDir.listFiles();
    if ( fileTree != null) {
      for (File file : fileTree) {
        if (file.isFile()) {
          // The name is lowercased before the suffix test, so x.LOG is collected too.
          if (file.getName().toLowerCase().endsWith(".log")) {
            files.add(file.getAbsolutePath());
          }
        } else {
          // Anything that is not a file recurses; listFiles returns null for non-directories,
          // which the null check absorbs.
          files = getListFiles(file, files);
        }
      }
    }
    return files;
  }
}
