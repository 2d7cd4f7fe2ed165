/*
 * Node of a tree of named, numbered entries: children nests more nodes of the same type, and
 * selected is the only field that can change after the node is filled in.
 */
package com.elledor.webtv.commonlib.entity.party;

import java.io.Serializable;
import java.util.List;

public class PartyZoneBean implements Serializable {
    private int id;
    private String name;
    private List<PartyZoneBean> children;
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<PartyZoneBean> getChildren() {
        return children;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
