/** Stand-in for RichOX's ROXUserInfo: a user's id, registration source and inviter's id. */
package com.richox.base.bean.user;

public class ROXUserInfo {
    private final String userId;
    private final String source;
    private final String inviterId;

    public ROXUserInfo(String userId, String source, String inviterId) {
        this.userId = userId;
        this.source = source;
        this.inviterId = inviterId;
    }

    public String getUserId() {
        return userId;
    }

    public String getSource() {
        return source;
    }

    public String getInviterId() {
        return inviterId;
    }
}
