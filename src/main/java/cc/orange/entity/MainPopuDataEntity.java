/*
 * Server answer whose data is a list of entries, each with an image address and a name, shown as
 * grid cells by HomePopupAdapter.
 */
package cc.orange.entity;

import java.util.List;

public class MainPopuDataEntity extends BaseEntity {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String image;
        private String name;

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }
    }
}
