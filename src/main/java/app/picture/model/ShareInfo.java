package app.picture.model;

import java.io.Serializable;

/** What a share card shows: the author's name, the work (Author), and the phone case drawn round it. */
public final class ShareInfo implements Serializable {
    public String author;
    public Author authorInfo;
    public Integer phoneCaseRes;

    public ShareInfo(String author, Author authorInfo, Integer phoneCaseRes) {
        this.author = author;
        this.authorInfo = authorInfo;
        this.phoneCaseRes = phoneCaseRes;
    }

    public final String getAuthor() {
        return author;
    }

    public final String getAuthorName() {
        return author;
    }

    public final Author getAuthorInfo() {
        return authorInfo;
    }

    public final Integer getPhoneCaseRes() {
        return phoneCaseRes;
    }
}
