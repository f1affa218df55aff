package cc.orange.entity;

/** The status bar height in pixels, posted sticky for HomeFragment's title bar. */
public class HightEntity {
    private final int hight;

    public HightEntity(int hight) {
        this.hight = hight;
    }

    public int getHight() {
        return hight;
    }
}
