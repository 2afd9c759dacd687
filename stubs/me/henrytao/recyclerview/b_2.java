/*
 * Stand-in for the header/footer wrapper adapter of the henrytao recyclerview library (not served
 * by any registry), under the short names the app's code uses. It shows headerCount header rows,
 * then the wrapped adapter's rows, then footerCount footer rows:
 *   b(LayoutInflater, ViewGroup, index) / b(holder, position) create and bind header `index`,
 *   a(LayoutInflater, ViewGroup, index) / a(holder, position) create and bind footer `index`,
 *   e() is the header count. Changes of the wrapped adapter are passed on, shifted by the headers.
 */
package me.henrytao.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class b_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int HEADER_TYPE = Integer.MIN_VALUE / 2;
    private static final int FOOTER_TYPE = Integer.MIN_VALUE / 4;

    private final RecyclerView.Adapter base;
    private final int headerCount;
    private final int footerCount;

    public b_2(RecyclerView.Adapter baseAdapter, int headerCount, int footerCount) {
        this.base = baseAdapter;
        this.headerCount = headerCount;
        this.footerCount = footerCount;
        base.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + b_2.this.headerCount, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + b_2.this.headerCount, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + b_2.this.headerCount, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + b_2.this.headerCount, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + b_2.this.headerCount + i, toPosition + b_2.this.headerCount + i);
                }
            }
        });
    }

    /** Binds footer view holders. */
    public abstract void a(RecyclerView.ViewHolder holder, int position);

    /** Binds header view holders. */
    public abstract void b(RecyclerView.ViewHolder holder, int position);

    /** Creates the view holder of footer {@code index}. */
    public abstract RecyclerView.ViewHolder a(LayoutInflater inflater, ViewGroup parent, int index);

    /** Creates the view holder of header {@code index}. */
    public abstract RecyclerView.ViewHolder b(LayoutInflater inflater, ViewGroup parent, int index);

    /** The number of header rows. */
    public int e() {
        return headerCount;
    }

    @Override
    public int getItemCount() {
        return headerCount + base.getItemCount() + footerCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount) {
            return HEADER_TYPE + position;
        }
        int basePosition = position - headerCount;
        if (basePosition < base.getItemCount()) {
            return base.getItemViewType(basePosition);
        }
        return FOOTER_TYPE + (basePosition - base.getItemCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType >= HEADER_TYPE && viewType < HEADER_TYPE + headerCount) {
            return b(inflater, parent, viewType - HEADER_TYPE);
        }
        if (viewType >= FOOTER_TYPE && viewType < FOOTER_TYPE + footerCount) {
            return a(inflater, parent, viewType - FOOTER_TYPE);
        }
        return base.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < headerCount) {
            b(holder, position);
            return;
        }
        int basePosition = position - headerCount;
        if (basePosition < base.getItemCount()) {
            base.onBindViewHolder(holder, basePosition);
        } else {
            a(holder, basePosition - base.getItemCount());
        }
    }
}
