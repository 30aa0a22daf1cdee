/*
 * Click handler with two roles chosen by type. For type 0 it decides what tapping a boost option
 * in BoostFragment does, comparing the option's count with a boost limit taken from the init data.
 * For any other type it forwards a tapped purchase item to ProductAdapter's listener.
 */
package com.seldenor.activity.home.boost;

import android.view.View;
import android.widget.Toast;


import com.seldenor.R;
import com.seldenor.data.login.LoginRepository;
import com.seldenor.webservice.api.init.InitEntity;
import com.seldenor.webservice.api.pay.task.entity.PurchaseItemEntity;

import java.io.Serializable;


public final class BoostClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Declared as Serializable so one class can carry either an InitEntity.BoomEntity or a
     * PurchaseItemEntity; target is the matching BoostFragment or ProductAdapter, and a mismatch
     * with type fails at the cast.
     */
    public final Serializable entity;
    public final Object target;

    public BoostClickListener(Serializable serializable, Object obj, int type) {
        this.type = type;
        this.entity = serializable;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                {
                    InitEntity.BoomEntity boomEntity = (InitEntity.BoomEntity) this.entity;
                    BoostDialogFragment fragment = (BoostDialogFragment) this.target;
                    // The limit depends on VIP status: VIP users get getVipBoostLimit and others
                    // get getBoostLimit. With no init data the limit is 0, so any count above 0
                    // counts as over the limit.
                    int limit;
                    if (LoginRepository.isVip()) {
                        InitEntity initEntity = LoginRepository.getInitEntity();
                        if (initEntity != null) {
                            limit = initEntity.getVipBoostLimit();
                        } else {
                            limit = 0;
                        }
                    } else {
                        InitEntity initEntity = LoginRepository.getInitEntity();
                        if (initEntity != null) {
                            limit = initEntity.getBoostLimit();
                        } else {
                            limit = 0;
                        }
                    }
                    // Over the limit, a VIP user only sees a toast while a non-VIP user is offered
                    // PurchaseBoostFragment; for example, a limit of 3 and a count of 5 takes this
                    // branch.
                    if (boomEntity.getCount() > limit) {
                        if (LoginRepository.isVip()) {
                            Toast.makeText(fragment.requireContext(), R.string.SeldeNor_string00000443, 0).show();
                        } else {
                            new SuperBoostDialogFragment().show(fragment.getParentFragmentManager(), "PurchaseBoostFragment");
                        }
                    } else if (boomEntity.getPrice() == 0L) {
                        BoostUsedResultKt.launchUsedBoost(fragment);
                    } else {
                        fragment.dismiss();
                    }
                    return;
                }
            default:
                {
                    PurchaseItemEntity item = (PurchaseItemEntity) this.entity;
                    ProductAdapter adapter = (ProductAdapter) this.target;
                    // A null item is ignored, so the click then does nothing.
                    if (item != null) {
                        adapter.getListener().invoke(item);
                    }
                    return;
                }
        }
    }
}
