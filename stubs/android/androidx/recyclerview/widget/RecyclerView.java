// Stand-in for androidx.recyclerview's RecyclerView, which no registry here serves: a framework
// ScrollView holding one row per adapter item (in one column, or the GridLayoutManager's span count),
// bound again on every notify, each row reusing the holder that held its place before, as recycling
// does. Item decorations draw on each draw pass, and an attached ItemTouchHelper sees the touches
// first.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * Unlike the library class, which extends ViewGroup directly, this extends ScrollView.
 */
public class RecyclerView extends ScrollView {
    public static final int VERTICAL = LinearLayout.VERTICAL;

    private final LinearLayout rows;
    private Adapter adapter;
    private LayoutManager layoutManager;
    private final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    final ArrayList<ViewHolder> holders = new ArrayList<>();
    ItemTouchHelper touchHelper;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        rebind();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        adapter.recyclerView = this;
        holders.clear();
        rebind();
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        invalidate();
    }

    @SuppressWarnings("unchecked")
    void rebind() {
        rows.removeAllViews();
        ArrayList<ViewHolder> old = new ArrayList<>(holders);
        holders.clear();
        if (adapter == null) {
            return;
        }
        int span = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).spanCount : 1;
        LinearLayout line = null;
        int count = adapter.getItemCount();
        // Unlike the library, which creates and binds only the rows on screen, this creates and
        // binds every item on each rebind.
        for (int position = 0; position < count; position++) {
            ViewGroup parent = rows;
            if (span > 1) {
                if (position % span == 0) {
                    line = new LinearLayout(getContext());
                    rows.addView(line, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                parent = line;
            }
            int type = adapter.getItemViewType(position);
            // Holders are reused by position and view type, not taken from a pool of detached
            // holders as in the library.
            ViewHolder holder = position < old.size() && old.get(position).viewType == type ? old.get(position) : adapter.onCreateViewHolder(parent, type);
            if (holder.itemView.getParent() != null) {
                ((ViewGroup) holder.itemView.getParent()).removeView(holder.itemView);
            }
            holder.viewType = type;
            holder.position = position;
            holders.add(holder);
            adapter.onBindViewHolder(holder, position);
            if (span > 1) {
                line.addView(holder.itemView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            } else {
                rows.addView(holder.itemView);
            }
        }
        for (int cell = count % span; cell > 0 && cell < span; cell++) {
            line.addView(new View(getContext()), new LinearLayout.LayoutParams(0, 0, 1));
        }
    }

    ViewHolder findHolderAt(float x, float y) {
        for (ViewHolder holder : holders) {
            View view = holder.itemView;
            View parent = (View) view.getParent();
            float top = parent == rows ? view.getTop() : parent.getTop() + view.getTop();
            if (x >= view.getLeft() && x < view.getRight() && y >= top && y < top + view.getHeight()) {
                return holder;
            }
        }
        return null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        State state = new State();
        for (ItemDecoration decoration : decorations) {
            decoration.onDraw(canvas, this, state);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return (touchHelper != null && touchHelper.onTouch(event)) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return (touchHelper != null && touchHelper.onTouch(event)) || super.onTouchEvent(event);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.rebind();
            }
        }

        /**
         * The library updates and animates only the removed or changed range; here every row is
         * bound again.
         */
        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;
        int viewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }
    }

    public static class State {
    }
}
