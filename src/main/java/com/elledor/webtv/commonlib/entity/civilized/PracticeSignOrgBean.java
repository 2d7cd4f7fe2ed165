/*
 * Groups selectable entries under one insName; each PracticeSignOrgList entry has an int id, a
 * name and a checked flag.
 */
package com.elledor.webtv.commonlib.entity.civilized;

import java.io.Serializable;
import java.util.List;

public class PracticeSignOrgBean implements Serializable {
    private String insName;
    private List<PracticeSignOrgList> orgList;

    public String getInsName() {
        return insName;
    }

    public List<PracticeSignOrgList> getOrgList() {
        return orgList;
    }

    public static class PracticeSignOrgList implements Serializable {
        private int id;
        private String name;
        /**
         * The only mutable field: it starts false, and setting it on one entry leaves the others
         * in the list unchanged.
         */
        private boolean checked;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
