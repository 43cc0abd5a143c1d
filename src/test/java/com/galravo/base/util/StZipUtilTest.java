/*
 * Tests StZipUtil in temporary folders under Robolectric. Zipping a folder with a nested file and
 * unzipping it recreates the folder under its own name with the bytes intact. An entry whose path
 * climbs out of the target is refused and nothing is written outside. Zipping a source that does
 * not exist reports false.
 */
package com.galravo.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The zip round trip that the order upload (zip) and the resource download (unzip) rest on. */
@RunWith(RobolectricTestRunner.class)
public class StZipUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void zipThenUnzipKeepsFolderNameAndContents() throws Exception {
        File src = tmp.newFolder("order1");
        // The file content mixes non-ASCII and ASCII text, so the round trip must keep the UTF-8
        // bytes intact.
        Files.write(new File(src, "video.txt").toPath(), "字幕 line".getBytes(StandardCharsets.UTF_8));
        new File(src, "sub").mkdir();
        Files.write(new File(src, "sub/a.bin").toPath(), new byte[]{1, 2, 3});
        File zip = new File(tmp.getRoot(), "order1.zip");

        assertTrue(StZipUtil.zipFile(src.getPath(), zip.getPath()));
        File out = tmp.newFolder("out");
        // The archive is expected to recreate the folder name order1 inside out, not just its
        // contents.
        assertTrue(StZipUtil.unZipFile(zip.getPath(), out.getPath()));

        assertEquals("字幕 line", new String(Files.readAllBytes(new File(out, "order1/video.txt").toPath()),
                StandardCharsets.UTF_8));
        // The length check alone shows that the nested folder's binary file was written in full.
        assertEquals(3, new File(out, "order1/sub/a.bin").length());
    }

    @Test
    public void entryOutsideTargetIsRefused() throws Exception {
        File zip = new File(tmp.getRoot(), "evil.zip");
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip))) {
            // The "../" entry would resolve to tmp's root, next to the target folder, which is
            // where the second assertion looks.
            z.putNextEntry(new ZipEntry("../escaped.txt"));
            z.write(1);
        }
        File out = tmp.newFolder("target");
        assertFalse(StZipUtil.unZipFile(zip.getPath(), out.getPath()));
        assertFalse(new File(tmp.getRoot(), "escaped.txt").exists());
    }

    @Test
    public void missingSourceFails() {
        // The source path never exists, so zipFile must return false rather than throw.
        assertFalse(StZipUtil.zipFile(new File(tmp.getRoot(), "none").getPath(),
                new File(tmp.getRoot(), "x.zip").getPath()));
    }
}
