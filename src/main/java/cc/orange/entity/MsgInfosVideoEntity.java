/*
 * Server answer for a video feed: data lists entries that each pair one SocVideo with the
 * womanName shown beside it and the counts dianzan and dzNum.
 */
package cc.orange.entity;

import java.util.List;

public class MsgInfosVideoEntity extends BaseEntity {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private SocVideo socVideo;
        private String womanName;
        private int dianzan;
        private int dzNum;

        /**
         * HomeAdapter reads the title and cover through this, so every entry it binds needs a
         * non-null socVideo.
         */
        public SocVideo getSocVideo() {
            return socVideo;
        }

        public String getWomanName() {
            return womanName;
        }

        public int getDianzan() {
            return dianzan;
        }

        public int getDzNum() {
            return dzNum;
        }
    }

    /**
     * The video itself: its id, the womanId it belongs to, the file and cover addresses, and its
     * title.
     */
    public static class SocVideo {
        private int womanId;
        private int id;
        private String video;
        private String image;
        private String title;

        public int getWomanId() {
            return womanId;
        }

        public int getId() {
            return id;
        }

        public String getVideo() {
            return video;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }
    }
}
