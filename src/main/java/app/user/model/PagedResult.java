package app.user.model;

/** The signed-in user as an unverified account shows it: id, nickname and real name. */
public final class PagedResult {
    public final String uid;
    public final String nickname;
    public final String realName;

    public PagedResult(String uid, String nickname, String realName) {
        this.uid = uid;
        this.nickname = nickname;
        this.realName = realName;
    }
}
