package com.facebook.share.model;

import android.net.Uri;

/** Stand-in for the Facebook SDK: a link to share, with a quote and a hashtag. */
public class ShareLinkContent {
    private String quote;
    private Uri contentUrl;
    private ShareHashtag shareHashtag;

    public String getQuote() {
        return quote;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    public ShareHashtag getShareHashtag() {
        return shareHashtag;
    }

    public static class Builder {
        private final ShareLinkContent content = new ShareLinkContent();

        public Builder setQuote(String quote) {
            content.quote = quote;
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            content.contentUrl = contentUrl;
            return this;
        }

        public Builder setShareHashtag(ShareHashtag shareHashtag) {
            content.shareHashtag = shareHashtag;
            return this;
        }

        /**
         * Returns the builder's one instance, so later setter calls still change it; the SDK's
         * build makes a new object each time.
         */
        public ShareLinkContent build() {
            return content;
        }
    }
}
