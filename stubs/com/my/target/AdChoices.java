// Stand-in for the myTarget SDK's ad-choices data; only its option type is used.
package com.my.target;

public class AdChoices {
    public static class AdChoiceOption {
        public String title;
        public String trackingUrl;
        public String action;
        public String copyText;
        public String url;
        public boolean notifyListener;
    }
}
