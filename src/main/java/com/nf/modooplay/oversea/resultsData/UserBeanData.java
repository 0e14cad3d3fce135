/*
 * A result carrying the RichOX user's id, source and inviter id. reloadROXUserInfo copies them
 * from a non-null user info; until then they stay null.
 */
package com.nf.modooplay.oversea.resultsData;

import com.richox.base.bean.user.ROXUserInfo;

public class UserBeanData extends ResultsData {
    public String userId;
    public String source;
    public String inviterId;

    public UserBeanData(String callBackName, boolean success, int code, String msg) {
        super(callBackName, success, code, msg);
    }

    public void reloadROXUserInfo(ROXUserInfo info) {
        userId = info.getUserId();
        source = info.getSource();
        inviterId = info.getInviterId();
    }
}
