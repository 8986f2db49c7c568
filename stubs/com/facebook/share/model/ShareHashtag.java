package com.facebook.share.model;

/** Stand-in for the Facebook SDK: the hashtag of a share. */
public class ShareHashtag {
    private String hashtag;

    public String getHashtag() {
        return hashtag;
    }

    public static class Builder {
        private final ShareHashtag shareHashtag = new ShareHashtag();

        public Builder setHashtag(String hashtag) {
            shareHashtag.hashtag = hashtag;
            return this;
        }

        public ShareHashtag build() {
            return shareHashtag;
        }
    }
}
