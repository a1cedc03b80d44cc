// Stand-in for the unserved GoogleDirectionLibrary.
package com.akexorcist.googledirection.model;

import java.util.ArrayList;
import java.util.List;

public class Route {
    final List<Leg> legList = new ArrayList<>();

    public List<Leg> getLegList() {
        return legList;
    }
}
