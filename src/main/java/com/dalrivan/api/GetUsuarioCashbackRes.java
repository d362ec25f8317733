/*
 * Response pairing the user's cashback total with the individual Cashback entries, read from
 * "cashback_total" and "cashback".
 */
package com.dalrivan.api;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;
import com.dalrivan.model.Cashback;

import java.util.LinkedList;
import java.util.List;

public final class GetUsuarioCashbackRes extends Res {
    /**
     * Primitive float, so it reads 0.0 when "cashback_total" is absent rather than null.
     */
    @SerializedName("cashback_total")
    private float cashback;
    @SerializedName("cashback")
    private List<Cashback> cashbacks = new LinkedList<>();

    public final float getCashback() {
        return this.cashback;
    }

    public final List<Cashback> getCashbacks() {
        return this.cashbacks;
    }

    public final void setCashback(float cashback) {
        this.cashback = cashback;
    }

    public final void setCashbacks(List<Cashback> cashbacks) {
        // A null list is rejected with an exception.
        Intrinsics.checkParameterIsNotNull(cashbacks, "<set-?>");
        this.cashbacks = cashbacks;
    }
}
