// Stand-in for the HorizontalListView library, which no registry here serves: a small working
// replacement. Android's own Gallery scrolls its adapter's views horizontally and hands item taps to
// the OnItemClickListener with itself as the AdapterView.
package com.meetme.android.horizontallistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * Needs a SpinnerAdapter here, unlike the library, which takes a ListAdapter.
 */
public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
