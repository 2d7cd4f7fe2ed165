/*
 * Serializable holder for a sign-up: a user name, an activity id and a list of
 * OffLineCampaignDetailBean.SignUpProps. The constructor fills all three, and the public fields
 * can also be read and changed directly or through getters and setters.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

public class SignUpDetailBean  implements Serializable {
    public String userName;
    public String ActivityId;
    public List<OffLineCampaignDetailBean.SignUpProps> signUpPropsList;

    /**
     * No other constructor is declared, so all three values must be given when creating one; none
     * of them is checked for null.
     */
    public SignUpDetailBean(String userName, String activityId, List<OffLineCampaignDetailBean.SignUpProps> signUpPropsList) {
        this.userName = userName;
        ActivityId = activityId;
        this.signUpPropsList = signUpPropsList;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getActivityId() {
        return ActivityId;
    }

    public void setActivityId(String activityId) {
        ActivityId = activityId;
    }

    public List<OffLineCampaignDetailBean.SignUpProps> getSignUpPropsList() {
        return signUpPropsList;
    }

    public void setSignUpPropsList(List<OffLineCampaignDetailBean.SignUpProps> signUpPropsList) {
        this.signUpPropsList = signUpPropsList;
    }

    @Override
    public String toString() {
        // The list is printed through its own toString, so the output depends on how SignUpProps
        // formats itself; a null field prints as null.
        return "SignUpDetailBean{" +
                "userName='" + userName + '\'' +
                ", ActivityId='" + ActivityId + '\'' +
                ", signUpPropsList=" + signUpPropsList +
                '}';
    }
}
