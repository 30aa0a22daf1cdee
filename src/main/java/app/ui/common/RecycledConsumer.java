/*
 * Consumer that casts each element to AdapterItem and does nothing further with it.
 */
package app.ui.common;

import java.util.function.Consumer;

public final class RecycledConsumer implements Consumer {
    @Override
    public void accept(Object obj) {
        AdapterItem adapterItem = (AdapterItem) obj;
    }
}
