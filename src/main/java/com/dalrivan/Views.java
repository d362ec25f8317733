package com.dalrivan;

/**
 * The view ids some screens read as Views.Ids; each is the ResourceIds.Ids value of the same name.
 */
public final class Views {

    private Views() {}

    public static final class Ids {
        private Ids() {}

        public static final int bActivate = ResourceIds.Ids.bActivate;
        public static final int bActivateKO = ResourceIds.Ids.bActivateKO;
        public static final int etActivateCode = ResourceIds.Ids.etActivateCode;
        public static final int pb = ResourceIds.Ids.pb;
        public static final int rlActivarEnter = ResourceIds.Ids.rlActivarEnter;
        public static final int rlActivarKO = ResourceIds.Ids.rlActivarKO;
        public static final int rlActivarOK = ResourceIds.Ids.rlActivarOK;
        public static final int rootView = ResourceIds.Ids.rootView;
        public static final int toolbar = ResourceIds.Ids.toolbar;
        public static final int tvActivateInfo = ResourceIds.Ids.tvActivateInfo;
        public static final int tvActivateKOInfo = ResourceIds.Ids.tvActivateKOInfo;
        public static final int tvActivateKOTitle = ResourceIds.Ids.tvActivateKOTitle;
        public static final int tvActivateOKInfo = ResourceIds.Ids.tvActivateOKInfo;
        public static final int tvActivateOKTitle = ResourceIds.Ids.tvActivateOKTitle;
        public static final int tvActivateTitle = ResourceIds.Ids.tvActivateTitle;
        public static final int webView = ResourceIds.Ids.webView;
    }
}
