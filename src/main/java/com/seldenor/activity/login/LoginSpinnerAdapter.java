/*
 * Spinner ArrayAdapter with two constructors. The four-argument one fixes viewType at 4, which
 * makes each item's id equal its position and reports stable ids. The other constructor takes
 * viewType from the caller, and any value other than 4 falls back to ArrayAdapter's defaults.
 */
package com.seldenor.activity.login;

import android.content.Context;
import android.widget.ArrayAdapter;

public final class LoginSpinnerAdapter extends ArrayAdapter {

    public final int viewType;

    public LoginSpinnerAdapter(Context context, int resource, int textViewResourceId, Object[] objects) {
        super(context, resource, textViewResourceId, objects);
        this.viewType = 4;
    }

    @Override
    public long getItemId(int position) {
        switch (this.viewType) {
            case 4:
                // For example, position 2 returns id 2.
                return position;
            default:
                return super.getItemId(position);
        }
    }

    @Override
    public boolean hasStableIds() {
        switch (this.viewType) {
            case 4:
                return true;
            default:
                return super.hasStableIds();
        }
    }

    public LoginSpinnerAdapter(Context context, int resource, Object[] objects, int viewType) {
        super(context, resource, objects);
        this.viewType = viewType;
    }
}
