package com.dalrivan.api;

import c.c.b.g;

import com.google.a.a.c_2;

import java.util.LinkedList;
import java.util.List;

public final class GetUsuarioBuzonRes extends Res {
    @c_2(a = "buzon")
    private List<BuzonItem> items = ((List) new LinkedList());

    public final List<BuzonItem> getItems() {
        return this.items;
    }

    public final void setItems(List<BuzonItem> items) {
        g.b(items, "<set-?>");
        this.items = items;
    }
}
