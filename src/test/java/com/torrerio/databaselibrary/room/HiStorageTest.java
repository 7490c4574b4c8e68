/*
 * The Room cache behind HiStorage stores, reads back and deletes an entry (off the main thread,
 * as Room requires).
 */
package com.torrerio.databaselibrary.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class HiStorageTest {

    @Test
    public void entryIsStoredReadAndDeleted() throws Exception {
        Executors.newSingleThreadExecutor().submit(() -> {
            HiStorage.INSTANCE.saveCache("AttFilter", "level = 1");
            assertEquals("level = 1", HiStorage.INSTANCE.<String>getCache("AttFilter"));
            HiStorage.INSTANCE.deleteCache("AttFilter");
            assertNull(HiStorage.INSTANCE.<String>getCache("AttFilter"));
            return null;
        }).get();
    }
}
