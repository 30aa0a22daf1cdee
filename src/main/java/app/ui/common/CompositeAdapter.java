/*
 * Adapter that lays several AdapterItem sections end to end in one list. Each lookup walks the
 * items in order with a running total of item counts, so a global position maps to the first
 * section whose cumulative count exceeds it. View types are layout ids: the adapter inflates the
 * id itself and asks the first section with that view type to build the holder. Attach and detach
 * events are broadcast to every section.
 */
package app.ui.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CompositeAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * The caller's list is kept as is, so adding, removing or resizing sections changes every
     * position mapping.
     */
    public final List items;

    public CompositeAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        // Sum of the section counts; an empty list gives 0.
        Iterable itemList = items;
        int result = 0;
        for (Object element : itemList) {
            result += ((AdapterItem) element).getItemCount();
        }
        return result;
    }

    @Override
    public final int getItemViewType(int position) {
        int offset = 0;
        for (Object element : items) {
            AdapterItem item = (AdapterItem) element;
            offset += item.getItemCount();
            // With counts 2 and 3, position 3 fails against 2, passes against 5, and takes the
            // second section's type.
            if (!(position < offset)) {
                continue;
            }
            return item.getViewType();
        }
        return ((AdapterItem) null).getViewType();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int offset;

        offset = 0;
        AdapterItem candidateItem = null;

        Iterator<AdapterItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            AdapterItem item = iterator.next();
            offset += item.getItemCount();
            if (!(position < offset)) {
                continue;
            }
            candidateItem = item;
            break;
        }
        AdapterItem targetItem = candidateItem;

        int positionCounter = 0;
        int localPosition = -1;

        iterator = items.iterator();
        while (iterator.hasNext()) {
            AdapterItem item = iterator.next();
            positionCounter += item.getItemCount();
            if (!(position < positionCounter)) {
                continue;
            }
            // Subtracting the count before this section makes the position local: position 3 with
            // counts 2 and 3 becomes 3 - (5 - 3) = 1.
            localPosition = position - (positionCounter - item.getItemCount());
            break;
        }
        targetItem.bindViewHolder(holder, localPosition);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(viewType, parent, false);

        AdapterItem candidateItem = null;

        Iterator<AdapterItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            AdapterItem item = iterator.next();
            // Matching stops at the first equal view type, so sections that share a layout id all
            // get holders from the earliest one.
            if (item.getViewType() != viewType) {
                continue;
            }
            candidateItem = item;
            break;
        }

        return candidateItem.createViewHolder(view);
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Type 1 selects attach, and type 0 below selects detach.
        AttachStateConsumer consumer = new AttachStateConsumer(holder, 1);
        items.forEach(consumer);
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        AttachStateConsumer consumer = new AttachStateConsumer(holder, 0);
        items.forEach(consumer);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        RecycledConsumer consumer = new RecycledConsumer();
        items.forEach(consumer);
    }
}
