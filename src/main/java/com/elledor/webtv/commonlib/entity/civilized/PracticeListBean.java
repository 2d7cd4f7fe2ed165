/*
 * Holds one listing record: identity and contact strings, a location as latitude and longitude
 * strings, int level, score and totals, a nested Act and lists of albums, orgs and catalogs. Only
 * checked and selected have setters; every other field is read-only here.
 */
package com.elledor.webtv.commonlib.entity.civilized;

import java.io.Serializable;
import java.util.List;

public class PracticeListBean implements Serializable {
    private int id;
    private String name;
    private String logo;
    private String type;
    private int level;
    private String address;
    private String telephoneNum;
    /**
     * Coordinates are strings, so distance or map code must parse them and handle null or
     * malformed text.
     */
    private String latitude;
    private String longitude;
    private String information;
    private String url;
    private int score;
    /**
     * The four counts are independent ints defaulting to 0; none is computed from another or from
     * the lists below.
     */
    private int actTotal;
    private int volTotal;
    private int actNums;
    private int actTimes;
    /**
     * act holds a single Act with name and status strings, apart from the counts above.
     */
    private Act act;
    private List<PracticeAlbumBean> albums;
    private List<PracticeTeamBean> orgs;
    private List<PracticeCatalogBean> catalogs;
    /**
     * checked and selected are two separate booleans with their own setters, both false at
     * creation and both serialized with the data.
     */
    private boolean checked;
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

    public String getType() {
        return type;
    }

    public int getLevel() {
        return level;
    }

    public String getAddress() {
        return address;
    }

    public String getTelephoneNum() {
        return telephoneNum;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getInformation() {
        return information;
    }

    public String getUrl() {
        return url;
    }

    public int getScore() {
        return score;
    }

    public int getActTotal() {
        return actTotal;
    }

    public int getVolTotal() {
        return volTotal;
    }

    public int getActNums() {
        return actNums;
    }

    public int getActTimes() {
        return actTimes;
    }

    public Act getAct() {
        return act;
    }

    public List<PracticeAlbumBean> getAlbums() {
        return albums;
    }

    public List<PracticeTeamBean> getOrgs() {
        return orgs;
    }

    public List<PracticeCatalogBean> getCatalogs() {
        return catalogs;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public static class Act implements Serializable {
        private String name;
        private String status;

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }
    }
}
