// Stand-in for androidx.recyclerview's LinearLayoutManager: the RecyclerView stand-in lays its rows
// out in one column.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = RecyclerView.VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    /** Rows always run down the list, as the app asks. */
    public void setOrientation(int orientation) {
    }
}
