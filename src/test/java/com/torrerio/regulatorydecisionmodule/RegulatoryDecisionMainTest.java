/* The regulatory decision route leads to its main screen, which opens. */
package com.torrerio.regulatorydecisionmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.routes.ARouter$$Root$$RegulatoryDecisionModule;
import com.torrerio.regulatorydecisionmodule.activity.RegulatoryDecisionMainActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegulatoryDecisionMainTest {

    @Test
    public void routeOpensTheMainScreen() throws Exception {
        // The module's root class fills this map from group name to group class; the group class,
        // made through its no-argument constructor, then fills path to RouteMeta, so the route is
        // resolved without initialising ARouter.
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        new ARouter$$Root$$RegulatoryDecisionModule().loadInto(groups);
        Map<String, RouteMeta> routes = new HashMap<>();
        groups.get("RegulatoryDecisionModule").getDeclaredConstructor().newInstance().loadInto(routes);
        Class<?> destination = routes.get("/RegulatoryDecisionModule/regulatoryDecisionMain").getDestination();
        assertEquals(RegulatoryDecisionMainActivity.class, destination);
        // setup runs create, start and resume; after that the main screen must not be finishing
        // itself.
        assertFalse(Robolectric.buildActivity(RegulatoryDecisionMainActivity.class).setup().get().isFinishing());
    }
}
