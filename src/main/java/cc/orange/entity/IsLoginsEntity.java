package cc.orange.entity;

/** Event: the login state changed. */
public class IsLoginsEntity {
}
