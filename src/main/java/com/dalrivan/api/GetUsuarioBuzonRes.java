/*
 * Response holding the mailbox entries under JSON key "buzon" as BuzonItem objects, in a list that
 * starts empty.
 */
package com.dalrivan.api;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;
import java.util.List;

public final class GetUsuarioBuzonRes extends Res {
    @SerializedName("buzon")
    private List<BuzonItem> items = new LinkedList<>();

    public final List<BuzonItem> getItems() {
        return this.items;
    }

    public final void setItems(List<BuzonItem> items) {
        // A null list is rejected with an exception.
        Intrinsics.checkParameterIsNotNull(items, "<set-?>");
        this.items = items;
    }
}
