/*
 * Data holder for one push message. Gson fills its private fields by field name, and the getters
 * hand the values to the display code. The top-level fields decide whether and how the message is
 * shown. The nested Payload carries the content: a message, a link, a jump target, and, for a
 * rights popup, a list of PayloadData entries, each with its own jump.
 */
package com.mibelio.ntt.net.socket;

import com.mibelio.ntt.model.JumpModel;

import java.util.List;

/**
 * One message of the push socket, read from its JSON with Gson. style picks the display
 * ("text_banner", "rights_popup", or a dialog when type is "image"); endTime is compared with
 * UtDateHelper.get8GMTTimer(); fade is the banner's seconds on screen (0 = default, -1 = stays).
 */
public class PusherEntity {

    /**
     * Kept as a String, so a numeric id in the JSON is read as its text.
     */
    private String id;
    private String title;
    private String type;
    private String style;
    /**
     * Gson leaves this at 0 when the key is missing, and 0 means the default duration.
     */
    private int fade;
    /**
     * A missing key leaves 0.
     */
    private long endTime;
    /**
     * Stays false when the JSON has no confirm key.
     */
    private boolean confirm;
    /**
     * Stays null when the message has no payload object, so readers check it before use.
     */
    private Payload payload;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public int getFade() {
        return fade;
    }

    public void setFade(int fade) {
        this.fade = fade;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isConfirm() {
        return confirm;
    }

    public void setConfirm(boolean confirm) {
        this.confirm = confirm;
    }

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    public static class Payload {
        private String message;
        private String link;
        private JumpModel jump;
        /**
         * Stays null, not an empty list, when the key is absent or null in the JSON.
         */
        private List<PayloadData> datas;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public JumpModel getJump() {
            return jump;
        }

        public void setJump(JumpModel jump) {
            this.jump = jump;
        }

        public List<PayloadData> getDatas() {
            return datas;
        }

        public void setDatas(List<PayloadData> datas) {
            this.datas = datas;
        }
    }

    /**
     * One right of a "rights_popup" message.
     */
    public static class PayloadData {
        private String name;
        private String describe;
        private String amountInfo;
        private String icon;
        /**
         * This jump belongs to the single right and is separate from the Payload's own jump.
         */
        private JumpModel jump;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getAmountInfo() {
            return amountInfo;
        }

        public void setAmountInfo(String amountInfo) {
            this.amountInfo = amountInfo;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public JumpModel getJump() {
            return jump;
        }

        public void setJump(JumpModel jump) {
            this.jump = jump;
        }
    }
}
