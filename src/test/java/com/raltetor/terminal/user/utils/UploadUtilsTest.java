/*
 * Starts two uploads back to back and checks that each callback receives the address of its own
 * file. This shows that overlapping requests do not swap their answers.
 */
package com.raltetor.terminal.user.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UploadUtilsTest {

    /** Two uploads started one after the other: each callback gets the address of its own file. */
    @Test
    public void eachUploadAnswersItsOwnCallback() throws Exception {
        File[] files = new File[2];
        String[] urls = new String[2];
        CountDownLatch done = new CountDownLatch(2);
        for (int i = 0; i < 2; i++) {
            // Each temp file gets a different name, which is what tells the two answers apart.
            files[i] = File.createTempFile("upload" + i + "_", ".jpg");
            Files.write(files[i].toPath(), new byte[]{1, 2, 3});
            final int n = i;
            UploadUtils.UploadFile(RuntimeEnvironment.getApplication(), new File[]{files[i]}, url -> {
                urls[n] = url;
                done.countDown();
            }, "test");
        }
        // The await result is ignored. If 15 seconds pass first, the missing urls stay null and
        // the asserts below fail.
        done.await(15, TimeUnit.SECONDS);
        for (int i = 0; i < 2; i++) {
            assertEquals("http://upload.example/files/" + files[i].getName(), urls[i]);
        }
    }
}
