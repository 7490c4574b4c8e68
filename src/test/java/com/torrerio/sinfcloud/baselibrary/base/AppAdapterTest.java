/*
 * Checks AppAdapter's getView. With no row given, it inflates the layout named by getContentView.
 * A row passed back in is reused. Each position and its item go to onInitView, where AbViewHolder
 * returns the same child view of a row on every lookup.
 */
package com.torrerio.sinfcloud.baselibrary.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.torrerio.sinfcloud.baselibrary.R;
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter;
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppAdapterTest {

    @Test
    public void rowsAreInflatedOnceAndFilledPerPosition() {
        Context context = RuntimeEnvironment.getApplication();
        // The anonymous subclass supplies only the row layout and the fill step; inflation and
        // reuse come from AppAdapter.
        AppAdapter<String> adapter = new AppAdapter<String>(context, Arrays.asList("崩塌", "滑坡")) {
            @Override
            public int getContentView() {
                return R.layout.multiple_item;
            }

            @Override
            public void onInitView(View view, int position, String item) {
                TextView content = AbViewHolder.get(view, R.id.tv_multiple_content);
                content.setText(position + ":" + item);
            }
        };
        ListView parent = new ListView(context);

        // A null convertView forces a fresh inflation.
        View row = adapter.getView(0, null, parent);
        TextView content = row.findViewById(R.id.tv_multiple_content);
        assertEquals("0:崩塌", content.getText().toString());

        // A reused row keeps its views and shows the new position's item.
        assertSame(row, adapter.getView(1, row, parent));
        // The cached lookup returns the TextView already found for this row, not a new one.
        assertSame(content, AbViewHolder.get(row, R.id.tv_multiple_content));
        assertEquals("1:滑坡", content.getText().toString());
        // The count follows the list given to the constructor, two items here.
        assertEquals(2, adapter.getCount());
    }
}
