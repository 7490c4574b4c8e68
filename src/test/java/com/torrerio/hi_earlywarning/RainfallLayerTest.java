/*
 * The short-term rainfall layer: GetHourRainToServer asks the backend stand-in for the coming
 * hours' rainfall of a division and hands on its legend and one geometry per area; InitLegendShow
 * shows that legend in its card, and hides the card again when a later answer has no legend.
 */
package com.torrerio.hi_earlywarning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.tamsiree.rxui.view.dialog.RxDialogLoading;
import com.torrerio.backendstub.BackendStub;
import com.torrerio.hi_earlywarning.legend.InitLegendShow;
import com.torrerio.hi_earlywarning.rainfall.GetHourRainToServer;
import com.torrerio.mainmodule.SignIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlinx.coroutines.CoroutineScopeKt;

@RunWith(RobolectricTestRunner.class)
public class RainfallLayerTest {

    @After
    public void stopBackend() {
        BackendStub.stop();
    }

    @Test
    public void comingHoursRainfallBringsItsLegendAndAreas() throws Exception {
        // A real activity is built because GetHourRainToServer and the loading dialog both take
        // one as their context.
        SignIn.start("13800000002");
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Object[] answer = new Object[1];
        boolean[] answered = new boolean[1];
        // The callback keeps the pair and raises a flag, and SignIn.idleUntil keeps running until
        // that flag is set; the arguments 0, 1 and "510100" are passed as they are.
        new GetHourRainToServer(page, CoroutineScopeKt.MainScope(), pair -> {
            answer[0] = pair;
            answered[0] = true;
        }, new RxDialogLoading(page)).getHourRain(0, 1, "510100");
        SignIn.idleUntil(() -> answered[0]);

        // The pair holds the legend list first (2 entries here) and then the map of one geometry
        // per area (2 areas).
        Pair<?, ?> pair = (Pair<?, ?>) answer[0];
        assertNotNull(pair);
        List<?> legend = (List<?>) pair.getFirst();
        assertEquals(2, legend.size());
        assertEquals(2, ((Map<?, ?>) pair.getSecond()).size());

        ListView list = new ListView(page);
        CardView card = new CardView(page);
        // The card starts hidden, so the VISIBLE check afterwards shows that initShowLegend itself
        // revealed it.
        card.setVisibility(View.GONE);
        InitLegendShow legendShow = new InitLegendShow(page, list, card);
        // A raw List cast, because legend is a List<?> and initShowLegend takes a typed list.
        legendShow.initShowLegend((List) legend);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(2, list.getAdapter().getCount());

        // A later null legend hides the card again and leaves an adapter with 0 rows, instead of
        // keeping the 2 earlier rows.
        legendShow.initShowLegend(null);
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(0, list.getAdapter().getCount());
    }
}
