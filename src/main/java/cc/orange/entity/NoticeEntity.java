/*
 * Server answer to notice: a list of entries that each hold one notice text.
 */
package cc.orange.entity;

import java.util.List;

public class NoticeEntity extends BaseEntity {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String notice;

        public String getNotice() {
            return notice;
        }
    }
}
