package unnamed;

import java.io.Serializable;

/**
 * One quote of the "travelquotes" node. userlike holds ",uid" for every user who likes it, and
 * like counts them.
 */
public class Quote implements Serializable {
    private String id;
    private String qtname;
    private String qturl;
    private long like;
    private String userlike;

    public Quote() {
    }

    public String getId() {
        return id;
    }

    public String getQtname() {
        return qtname;
    }

    public String getQturl() {
        return qturl;
    }

    public long getLike() {
        return like;
    }

    public void setLike(long like) {
        this.like = like;
    }

    public String getUserlike() {
        return userlike;
    }

    public void setUserlike(String userlike) {
        this.userlike = userlike;
    }
}
