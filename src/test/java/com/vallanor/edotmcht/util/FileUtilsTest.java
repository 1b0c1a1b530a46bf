/*
 * Tests the FileUtils helpers on a temporary folder: saving and reading bytes, clearing a folder,
 * unzipping and gunzipping. The zip test mixes a directory entry, nested and top-level files and a
 * ../ entry. It checks that the first three land under the target and that the last is not written
 * outside it.
 */
package com.vallanor.edotmcht.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void savesReadsAndClears() throws Exception {
        // The folders a/b do not exist yet, so saveBytesAsFile has to create them.
        File file = new File(temp.getRoot(), "a/b/data.bin");
        assertTrue(FileUtils.saveBytesAsFile(new byte[] {1, 2, 3}, file));
        assertArrayEquals(new byte[] {1, 2, 3}, FileUtils.readFileToBytes(file));
        // Reading a missing file returns null instead of throwing.
        assertNull(FileUtils.readFileToBytes(new File(temp.getRoot(), "missing")));
        assertTrue(FileUtils.saveBytesAsFile(new byte[] {4}, new File(file.getParentFile(), "sub/more.bin")));

        // Clearing removes both the file and the nested sub folder, and leaves the folder itself
        // present but empty.
        FileUtils.clearFolder(file.getParentFile());
        assertEquals(0, file.getParentFile().list().length);
    }

    @Test
    public void unzipsButSkipsEntriesOutsideTheTarget() throws Exception {
        File zip = temp.newFile("pack.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Directory entries end with / and carry no bytes; each file entry holds "content of"
            // plus its own name, so every extracted file can be matched to its entry.
            for (String name : new String[] {"dir/", "dir/inner.txt", "sub/inner.txt", "top.txt", "../evil.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                if (!name.endsWith("/")) {
                    out.write(("content of " + name).getBytes());
                }
                out.closeEntry();
            }
        }
        File target = temp.newFolder("out");
        // unZipFile still reports success although it skips the ../evil.txt entry.
        assertTrue(FileUtils.unZipFile(zip, target));
        assertEquals("content of dir/inner.txt", new String(FileUtils.readFileToBytes(new File(target, "dir/inner.txt"))));
        assertEquals("content of sub/inner.txt", new String(FileUtils.readFileToBytes(new File(target, "sub/inner.txt"))));
        assertEquals("content of top.txt", new String(FileUtils.readFileToBytes(new File(target, "top.txt"))));
        // ../evil.txt would resolve to the temp root beside out, so its absence there shows the
        // entry was not written outside the target.
        assertFalse(new File(temp.getRoot(), "evil.txt").exists());
    }

    @Test
    public void gunzipsNextToItself() throws Exception {
        File gz = temp.newFile("data.txt.gz");
        try (GZIPOutputStream out = new GZIPOutputStream(new FileOutputStream(gz))) {
            out.write("hello gzip".getBytes());
        }
        // The one-argument form writes next to the archive and drops the .gz suffix, so
        // data.txt.gz becomes data.txt.
        assertTrue(FileUtils.unGZipFile(gz));
        assertEquals("hello gzip", new String(FileUtils.readFileToBytes(new File(temp.getRoot(), "data.txt"))));
        assertFalse(FileUtils.unGZipFile(gz, temp.newFolder("taken")));
    }
}
