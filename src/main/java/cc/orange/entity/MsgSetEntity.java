/*
 * Server answer to user/setting, where data carries one user's name, photo, age and isperson
 * beside the three switch flags.
 */
package cc.orange.entity;

/** A user's settings; guanzhu, block and bukan are 0 where the switch is on. */
public class MsgSetEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The class has getters but no setters, so its values are only those the answer carried.
     */
    public static class Data {
        private String name;
        private String photo;
        private int age;
        private int isperson;
        private int guanzhu;
        private int block;
        private int bukan;

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public int getAge() {
            return age;
        }

        public int getIsperson() {
            return isperson;
        }

        public int getGuanzhu() {
            return guanzhu;
        }

        public int getBlock() {
            return block;
        }

        public int getBukan() {
            return bukan;
        }
    }
}
