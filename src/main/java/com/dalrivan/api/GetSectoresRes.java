/*
 * Response whose "sectores" JSON array fills sectores; the list starts empty, so a reply without
 * the key gives no sectors.
 */
package com.dalrivan.api;

import com.google.gson.annotations.SerializedName;
import com.dalrivan.db.models.Sector;

import java.util.LinkedList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public final class GetSectoresRes extends Res {
    @SerializedName("sectores")
    @Getter @Setter
    private List<Sector> sectores = new LinkedList<>();
}
