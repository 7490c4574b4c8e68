/* The background work that opens the signed-in user's map services in the application's workspace. */
package com.torrerio.sinfcloud.basecomponent.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.torrerio.data.Workspace;
import com.torrerio.databaselibrary.dao.ServiceSonListTableDao;
import com.torrerio.databaselibrary.dao.UserInfoTableDao;
import com.torrerio.databaselibrary.table.ServiceSonListTable;
import com.torrerio.databaselibrary.table.UserInfoTable;
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;

import java.util.Collections;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * With BaseApplication as the test application, getInstance returns the object whose mWorkspace
 * field the tests set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class WorkspaceWorkTest {

    /**
     * Builds worker parameters with empty input, no tags and zero run attempts. A direct executor
     * (Runnable::run) runs anything handed to it on the calling thread, and the remaining
     * collaborators are null. doWork then runs synchronously and its result is returned.
     */
    private ListenableWorker.Result run() {
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        return new WorkspaceWork(BaseApplication.getInstance(), parameters).doWork();
    }

    @Test
    public void withoutAWorkspaceTheWorkFails() {
        // With no workspace on the application, the worker has nothing to open services in.
        BaseApplication.getInstance().mWorkspace = null;
        assertEquals(ListenableWorker.Result.failure(), run());
    }

    @Test
    public void aSignedInUsersOnlineMapServiceIsOpenedInTheWorkspace() {
        Workspace workspace = new Workspace();
        BaseApplication.getInstance().mWorkspace = workspace;
        ServiceSonListTable stored = new ServiceSonListTable();
        // One WMS service row in the local table gives the worker a map service to open.
        stored.setServiceType("WMS");
        stored.setServiceAliasName("topic layer");
        stored.setServiceUrl("http://maps.example/wms");
        new ServiceSonListTableDao(BaseApplication.getInstance()).add(stored);
        UserInfoTable user = new UserInfoTable();
        user.setUserId("U001");
        // The user's info JSON carries an empty division code.
        user.setUserInfoJson("{\"Staff_DivisionCode\":\"\"}");
        UserInfoTableDao users = new UserInfoTableDao(BaseApplication.getInstance());
        // The table is cleared first so that this user is its only row.
        users.deleteAll();
        users.add(user);

        assertEquals(ListenableWorker.Result.success(), run());
        // The work must succeed and leave a datasource named OnlineHiddenDanger in the workspace
        // it was given.
        assertTrue(workspace.getDatasources().contains("OnlineHiddenDanger"));
    }
}
