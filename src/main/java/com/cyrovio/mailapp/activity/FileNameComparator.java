/*
 * Orders FileEntry objects by file name, ignoring surrounding whitespace and case, so " A"
 * (compared as "a") sorts before "b"; compareTo then compares the lowered names character by
 * character.
 */
package com.cyrovio.mailapp.activity;

import java.util.Comparator;

/**
 * 功能： Mail189SetsaveDirActivity内部类
 */
class FileNameComparator implements Comparator<FileEntry>
{

    FileNameComparator(Mail189SetsaveDirActivity activity) {
        owner = activity;
    }

    final Mail189SetsaveDirActivity owner;

    public int compareNames(FileEntry a, FileEntry b)
    {

        String s1 = a.file.getName().toString().trim().toLowerCase();
        String s2 = b.file.getName().toString().trim().toLowerCase();

        return s1.compareTo(s2);

    }

    @Override
    public int compare(FileEntry a, FileEntry b)
    {
        return this.compareNames(a, b);
    }
}
