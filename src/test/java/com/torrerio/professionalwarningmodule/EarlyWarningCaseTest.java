/*
 * The early warning cases (/ProfessionalWarningModule/EarlyWarningCase, from the professional
 * warning web page, with no division or events handed in) against the backend stand-in: the
 * warning events as cases with their hidden danger point and grade, a case folding out its details.
 */
package com.torrerio.professionalwarningmodule;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torrerio.backendstub.BackendStub;
import com.torrerio.professionalwarningmodule.activity.SuccessWarningCaseStudyActivity;
import com.torrerio.professionalwarningmodule.entity.response.SuccessfulHedgingCaseData;
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class EarlyWarningCaseTest {

    @After
    public void stop() {
        BackendStub.stop();
    }

    @Test
    public void thePageListsTheCasesWithTheirGradeAndACaseFoldsOutItsDetails() throws Exception {
        ListView list = casesListed("{}");
        assertEquals(2, list.getAdapter().getCount()); // the seed's two warning events
        assertEquals("510112010001", ((SuccessfulHedgingCaseData) list.getAdapter().getItem(0)).getYHDBH());
        View row = list.getAdapter().getView(0, null, list);
        // names longer than 12 characters are cut
        assertEquals("Qingshui lan...", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("-橙色预警", ((TextView) row.findViewById(R.id.tv_level)).getText().toString());

        row.findViewById(R.id.card_view).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.mlv_list_ll).getVisibility());
        assertEquals(7, ((ListView) row.findViewById(R.id.lv_warning_information_details)).getAdapter().getCount());
        assertEquals(11, ((ListView) row.findViewById(R.id.lv_Hidden_danger_point_information_details)).getAdapter().getCount());
    }

    @Test
    public void theCasesAreListedWhenNoHiddenDangerPointOfThemIsFound() throws Exception {
        ListView list = casesListed("{\"geohazard\": []}");
        assertEquals(2, list.getAdapter().getCount());
    }

    /** Signs in over the seed with these tables in it, opens the cases page and waits for its list. */
    private static ListView casesListed(String tables) throws Exception {
        ProfTestSupport.signedIn(ProfTestSupport.seed(tables));
        SuccessWarningCaseStudyActivity activity = ProfTestSupport.openRoute(ProfTestSupport.route("/ProfessionalWarningModule/EarlyWarningCase"),
                SuccessWarningCaseStudyActivity.class).get();
        ListView list = activity.findViewById(R.id.list_view);
        ProfTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }
}
