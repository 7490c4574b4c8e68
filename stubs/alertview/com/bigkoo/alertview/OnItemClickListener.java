// Stand-in for AlertView: the item of an AlertView that was tapped.
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
