/*
 * Holds one room record; the constructor sets livetype, type and limited, and the other fields
 * have no setter, so they keep their defaults unless filled in another way, such as
 * deserialization.
 */
package com.elledor.webtv.commonlib.entity.live;

import java.io.Serializable;

public class LiveRoomBean implements Serializable {
    /**
     * id is a string and roomId an int; neither is derived from the other.
     */
    private String id;
    private int roomId;
    private String title;
    private String logo;
    private String hitcount;
    private String livetype;
    private String type;
    private String status;
    private int isPsw;
    private boolean limited;

    /**
     * Declaring this constructor removes the implicit no-argument one, so callers must pass all
     * three values.
     */
    public LiveRoomBean(String livetype, String type, boolean limited) {
        this.livetype = livetype;
        this.type = type;
        this.limited = limited;
    }

    public String getId() {
        return id;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getHitcount() {
        return hitcount;
    }

    public String getLivetype() {
        return livetype;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public int getIsPsw() {
        return isPsw;
    }

    public boolean isLimited() {
        return limited;
    }
}
