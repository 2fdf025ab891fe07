// Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry serves. Ad services are not rebuilt:
// initialisation completes, and every load fails with no fill (LoadAdError code 3) through the SDK's own callback.
package com.google.android.gms.ads;

public class RequestConfiguration {
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED = -1;
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE = 0;
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1;
    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED = -1;
    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE = 0;
    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE = 1;
    public static final String MAX_AD_CONTENT_RATING_UNSPECIFIED = "";
    public static final String MAX_AD_CONTENT_RATING_G = "G";
    public static final String MAX_AD_CONTENT_RATING_PG = "PG";
    public static final String MAX_AD_CONTENT_RATING_T = "T";
    public static final String MAX_AD_CONTENT_RATING_MA = "MA";

    private final String maxAdContentRating;
    private final int tagForChildDirectedTreatment;
    private final int tagForUnderAgeOfConsent;

    private RequestConfiguration(String rating, int childDirected, int underAge) {
        maxAdContentRating = rating;
        tagForChildDirectedTreatment = childDirected;
        tagForUnderAgeOfConsent = underAge;
    }

    public String getMaxAdContentRating() {
        return maxAdContentRating;
    }

    public int getTagForUnderAgeOfConsent() {
        return tagForUnderAgeOfConsent;
    }

    public Builder toBuilder() {
        return new Builder().setMaxAdContentRating(maxAdContentRating)
                .setTagForChildDirectedTreatment(tagForChildDirectedTreatment)
                .setTagForUnderAgeOfConsent(tagForUnderAgeOfConsent);
    }

    public static class Builder {
        private String maxAdContentRating = "";
        private int tagForChildDirectedTreatment = TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED;
        private int tagForUnderAgeOfConsent = TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED;

        public Builder setMaxAdContentRating(String rating) {
            maxAdContentRating = rating == null ? "" : rating;
            return this;
        }

        public Builder setTagForChildDirectedTreatment(int tag) {
            tagForChildDirectedTreatment = tag;
            return this;
        }

        public Builder setTagForUnderAgeOfConsent(int tag) {
            tagForUnderAgeOfConsent = tag;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(maxAdContentRating, tagForChildDirectedTreatment, tagForUnderAgeOfConsent);
        }
    }
}
