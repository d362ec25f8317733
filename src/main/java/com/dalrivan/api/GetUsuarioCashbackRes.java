package com.dalrivan.api;

import c.c.b.g;

import com.google.a.a.c_2;
import com.dalrivan.model.Cashback;

import java.util.LinkedList;
import java.util.List;

public final class GetUsuarioCashbackRes extends Res {
    @c_2(a = "cashback_total")
    private float cashback;
    @c_2(a = "cashback")
    private List<Cashback> cashbacks = ((List) new LinkedList());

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
        g.b(cashbacks, "<set-?>");
        this.cashbacks = cashbacks;
    }
}
