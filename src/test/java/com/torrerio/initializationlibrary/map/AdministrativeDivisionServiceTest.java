/* The divisions database taken the local way ("0"): the bundled copy replaces whatever the DB folder held, and the division lists read from it. */
package com.torrerio.initializationlibrary.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.torrerio.configlibrary.utils.GetFolderPathUtils;
import com.torrerio.databaselibrary.sdcarddao.AdministrativeDivisionsTableDao;
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable;
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AdministrativeDivisionServiceTest {

    @Test
    public void copiesBundledDivisionsIntoEmptiedFolder() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A file left in the DB folder beforehand shows that the copy clears the folder: the stray
        // file must be gone afterwards.
        File dir = new File(GetFolderPathUtils.getDbPath());
        dir.mkdirs();
        File stray = new File(dir, "divisions_old.db");
        Files.write(stray.toPath(), new byte[]{1});

        AtomicReference<Boolean> copied = new AtomicReference<>();
        // The assertion right after reads the callback's value at once, so getDBFile must report
        // through the callback before it returns.
        new AdministrativeDivisionService(app).getDBFile(copied::set);

        assertEquals(Boolean.TRUE, copied.get());
        assertFalse(stray.exists());
        AdministrativeDivisionsTableDao dao = new AdministrativeDivisionsTableDao(app);
        // Asking for the children of "100000" gives one province, 510000, whose geometry text
        // holds a Polygon; asking for "510100" gives three rows.
        List<AdministrativeDivisionsTable> provinces = dao.getAreaInfo("100000");
        assertEquals(1, provinces.size());
        assertEquals("510000", provinces.get(0).getAdcode());
        assertTrue(provinces.get(0).getGeometry().contains("Polygon"));
        assertEquals(3, dao.getAreaInfo("510100").size());
    }
}
