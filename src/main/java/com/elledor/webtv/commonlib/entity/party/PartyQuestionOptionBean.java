/*
 * Serializable answer option with its label, text, an int status and a checked flag. status and
 * checked have setters, so callers can mark a choice and its result in place after loading, while
 * option and content stay read-only.
 */
package com.elledor.webtv.commonlib.entity.party;

import java.io.Serializable;

public class PartyQuestionOptionBean implements Serializable {
    private String option;
    private String content;
    private int status;
    private boolean checked;

    public String getOption() {
        return option;
    }

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
