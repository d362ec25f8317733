package com.dalrivan.api;

import com.google.a.a.c_2;
import com.dalrivan.db.models.Sector;

import java.util.LinkedList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public final class GetSectoresRes extends Res {
    /**
     * Starts empty, so it is non-null unless the setter passes null.
     */
    @c_2(a = "sectores")
    @Getter @Setter
    private List<Sector> sectores = new LinkedList<>();
}
