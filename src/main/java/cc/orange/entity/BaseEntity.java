package cc.orange.entity;

/** The answer shape of the app's server: code 0 is success, anything else comes with msg. */
public class BaseEntity {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
