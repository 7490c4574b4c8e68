/*
 * The in-Sichuan check of the early-warning module (IsExistPointIncludeSichuanUtils) against the geocoder of the
 * backend stand-in: a point in Chengdu is in Sichuan, with its city and county; a point in Chongqing, and one the
 * geocoder has no address for, are refused; so is any point when the geocoder can't be reached.
 */
package com.torrerio.earlywarningmodule;

import static org.junit.Assert.assertEquals;

import com.torrerio.backendstub.BackendStub;
import com.torrerio.earlywarningmodule.utils.IsExistPointIncludeSichuanUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Triple;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IsExistPointIncludeSichuanTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("geocoder.url", "http://127.0.0.1:" + BackendStub.start(0) + "/geocoder");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStub.stop();
    }

    @Test
    public void onlyAPointInSichuanPasses() throws Exception {
        assertEquals(new Triple<>(true, "成都市", "龙泉驿区"), check(30.56, 104.27));
        assertEquals(new Triple<>(false, null, null), check(29.55, 106.55));
        assertEquals(new Triple<>(false, null, null), check(39.9, 116.4));
    }

    @Test
    public void anUnreachableGeocoderStillGetsAnAnswer() throws Exception {
        String geocoder = System.getProperty("geocoder.url");
        System.setProperty("geocoder.url", "http://127.0.0.1:1/geocoder"); // nothing listens there
        try {
            assertEquals(new Triple<>(false, null, null), check(30.56, 104.27));
        } finally {
            System.setProperty("geocoder.url", geocoder);
        }
    }

    private static Triple<Boolean, String, String> check(double lat, double lng) throws Exception {
        List<Triple<Boolean, String, String>> answer = new ArrayList<>();
        IsExistPointIncludeSichuanUtils.INSTANCE.isExistPointIncludeSichuan(lat, lng, answer::add);
        EarlyWarningTestSupport.await(() -> !answer.isEmpty());
        return answer.get(0);
    }
}
