/*
 * Two-level holder whose nesting matches the sent JSON: an outer object with a single head member,
 * which carries six string fields. The head key in the JSON matches the field name, so renaming
 * the field changes the message.
 */
package com.dorravio.app.businss_wuliu.push;

/**
 * 推送心跳消息头: PushService sends it as JSON ({"head":{...}}) over the push socket every 5 seconds.
 */
public class PushHeader {

    /**
     * Null until setHead is called.
     */
    private HeadBean head;

    public HeadBean getHead() {
        return head;
    }

    public void setHead(HeadBean head) {
        this.head = head;
    }

    /**
     * Static nested, so it can be created and filled on its own and then passed to setHead.
     */
    public static class HeadBean {
        private String clientType;
        private String groupId;
        private String roledFlag;
        private String roledId;
        private String userId;
        private String token;

        public String getClientType() {
            return clientType;
        }

        public void setClientType(String clientType) {
            this.clientType = clientType;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getRoledFlag() {
            return roledFlag;
        }

        public void setRoledFlag(String roledFlag) {
            this.roledFlag = roledFlag;
        }

        public String getRoledId() {
            return roledId;
        }

        public void setRoledId(String roledId) {
            this.roledId = roledId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
