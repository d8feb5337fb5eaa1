package app.prophets;

import android.view.View;

/** What a tap and a long press on a row of the lists tell their screen. */
public interface ItemClickListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
