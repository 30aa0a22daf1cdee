/*
 * Consumer applied to every item of a composite adapter list. It forwards one holder's attach or
 * detach event to each item that implements AttachableAdapterItem.
 */
package app.ui.common;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.Consumer;

public final class AttachStateConsumer implements Consumer {
    public final int type;
    public final RecyclerView.ViewHolder holder;

    public AttachStateConsumer(RecyclerView.ViewHolder holder, int i) {
        this.type = i;
        this.holder = holder;
    }

    @Override
    public void accept(Object obj) {
        AdapterItem adapterItem = (AdapterItem) obj;

        // Any type other than 0 is treated as attach, and items that are not AttachableAdapterItem
        // are skipped without error.
        switch (this.type) {
            case 0:  // onViewDetachedFromWindow
                if (adapterItem instanceof AttachableAdapterItem) {
                    ((AttachableAdapterItem) adapterItem).onViewDetached(this.holder);
                }
                break;
            default:  // onViewAttachedToWindow
                if (adapterItem instanceof AttachableAdapterItem) {
                    ((AttachableAdapterItem) adapterItem).onViewAttached(this.holder);
                }
                break;
        }
    }
}
