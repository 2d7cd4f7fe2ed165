/*
 * Holds one activity record as plain data: text fields, counters, integer flags, sign-in and
 * sign-out geometry, tag and volunteer lists and a nested sign record. Every field is read through
 * a getter, and selected is the only one callers can change after the object exists.
 * PracticeActTag and VolSignInfo implement Serializable too, which Java serialization needs
 * because the outer object references them, and the same holds for every element of the two lists.
 */
package com.elledor.webtv.commonlib.entity.civilized;

import java.io.Serializable;
import java.util.List;

public class PracticeAcitivityBean implements Serializable {
    private int id;
    private String name;
    private String logo;
    private String content;
    private String address;
    /**
     * score, status and every time field are strings, so arithmetic or date comparison must parse
     * them first, and any of them is null if never set.
     */
    private String score;
    private String source;
    private String status;
    private String startTime;
    private String endTime;
    private String registrationStart;
    private String registrationDeadline;
    private String serviceTime;
    private int volunteerNum;
    private int quantityDemanded;
    private int hitCount;
    private int commentCount;
    private String fabulous;
    /**
     * isCheck, isLike and isSign are ints, not booleans, and this class gives no meaning to their
     * values, so readers and writers must share the encoding.
     */
    private int isCheck;
    private int isLike;
    private int isSign;
    private int actSignType;
    private int signinType;
    /**
     * Coordinates are strings while the radii are doubles, so testing a position against a radius
     * means parsing first; Double.parseDouble throws on null or non-numeric text.
     */
    private String signInLatitude;
    private String signInLongitude;
    private double signInRadius;
    private String signOutLatitude;
    private String signOutLongitude;
    private double signOutRadius;
    /**
     * Both lists default to null, not to an empty list, so check before iterating.
     */
    private List<PracticeActTag> types;
    private List<PracticeVolunteerBean> volunteers;
    /**
     * vol holds one volunteer apart from the volunteers list, and nothing here keeps the two
     * consistent.
     */
    private PracticeVolunteerBean vol;
    private VolSignInfo volSignInfo;
    /**
     * Starts false and, not being transient, is written out by Java serialization along with the
     * data.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getContent() {
        return content;
    }

    public String getAddress() {
        return address;
    }

    public String getScore() {
        return score;
    }

    public String getSource() {
        return source;
    }

    public String getStatus() {
        return status;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getRegistrationStart() {
        return registrationStart;
    }

    public String getRegistrationDeadline() {
        return registrationDeadline;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public int getVolunteerNum() {
        return volunteerNum;
    }

    public int getQuantityDemanded() {
        return quantityDemanded;
    }

    public int getHitCount() {
        return hitCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getFabulous() {
        return fabulous;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getIsSign() {
        return isSign;
    }

    public int getActSignType() {
        return actSignType;
    }

    public int getSigninType() {
        return signinType;
    }

    public String getSignInLatitude() {
        return signInLatitude;
    }

    public String getSignInLongitude() {
        return signInLongitude;
    }

    public double getSignInRadius() {
        return signInRadius;
    }

    public String getSignOutLatitude() {
        return signOutLatitude;
    }

    public String getSignOutLongitude() {
        return signOutLongitude;
    }

    public double getSignOutRadius() {
        return signOutRadius;
    }

    public List<PracticeActTag> getTypes() {
        return types;
    }

    public List<PracticeVolunteerBean> getVolunteers() {
        return volunteers;
    }

    public PracticeVolunteerBean getVol() {
        return vol;
    }

    public VolSignInfo getVolSignInfo() {
        return volSignInfo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public static class PracticeActTag implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * Its isSign is separate from the outer isSign, and neither is derived from the other.
     */
    public static class VolSignInfo implements Serializable {
        private int isSign;
        private String signTime;
        private String signInAddr;
        private String signOutTime;
        private String signOutAddr;

        public int getIsSign() {
            return isSign;
        }

        public String getSignTime() {
            return signTime;
        }

        public String getSignInAddr() {
            return signInAddr;
        }

        public String getSignOutTime() {
            return signOutTime;
        }

        public String getSignOutAddr() {
            return signOutAddr;
        }
    }
}
