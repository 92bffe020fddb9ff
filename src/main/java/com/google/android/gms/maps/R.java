package com.google.android.gms.maps;

public final class R {

    private R() {}

    public static final class attr {
        public static final int ambientEnabled           = 2130968623;
        public static final int cameraBearing            = 2130968740;
        public static final int cameraMaxZoomPreference  = 2130968741;
        public static final int cameraMinZoomPreference  = 2130968742;
        public static final int cameraTargetLat          = 2130968743;
        public static final int cameraTargetLng          = 2130968744;
        public static final int cameraTilt               = 2130968745;
        public static final int cameraZoom               = 2130968746;
        public static final int latLngBoundsNorthEastLatitude  = 2130969257;
        public static final int latLngBoundsNorthEastLongitude = 2130969258;
        public static final int latLngBoundsSouthWestLatitude  = 2130969259;
        public static final int latLngBoundsSouthWestLongitude = 2130969260;
        public static final int liteMode                 = 2130969371;
        public static final int mapType                  = 2130969380;
        public static final int uiCompass                = 2130970042;
        public static final int uiMapToolbar             = 2130970043;
        public static final int uiRotateGestures         = 2130970044;
        public static final int uiScrollGestures         = 2130970045;
        public static final int uiScrollGesturesDuringRotateOrZoom = 2130970046;
        public static final int uiTiltGestures           = 2130970047;
        public static final int uiZoomControls           = 2130970048;
        public static final int uiZoomGestures           = 2130970049;
        public static final int useViewLifecycle         = 2130970066;
        public static final int zOrderOnTop              = 2130970159;

        private attr() {}
    }

    public static final class id {
        public static final int none = 2131362878;
        public static final int normal = 2131362879;
        public static final int satellite = 2131363094;
        public static final int terrain = 2131363250;
        public static final int hybrid = 2131362429;

        private id() {}
    }

    public static final class styleable {
        public static final int[] MapAttrs;
        public static final int MapAttrs_ambientEnabled = 0;
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraMaxZoomPreference = 2;
        public static final int MapAttrs_cameraMinZoomPreference = 3;
        public static final int MapAttrs_cameraTargetLat = 4;
        public static final int MapAttrs_cameraTargetLng = 5;
        public static final int MapAttrs_cameraTilt = 6;
        public static final int MapAttrs_cameraZoom = 7;
        public static final int MapAttrs_latLngBoundsNorthEastLatitude = 8;
        public static final int MapAttrs_latLngBoundsNorthEastLongitude = 9;
        public static final int MapAttrs_latLngBoundsSouthWestLatitude = 10;
        public static final int MapAttrs_latLngBoundsSouthWestLongitude = 11;
        public static final int MapAttrs_liteMode = 12;
        public static final int MapAttrs_mapType = 13;
        public static final int MapAttrs_uiCompass = 14;
        public static final int MapAttrs_uiMapToolbar = 15;
        public static final int MapAttrs_uiRotateGestures = 16;
        public static final int MapAttrs_uiScrollGestures = 17;
        public static final int MapAttrs_uiScrollGesturesDuringRotateOrZoom = 18;
        public static final int MapAttrs_uiTiltGestures = 19;
        public static final int MapAttrs_uiZoomControls = 20;
        public static final int MapAttrs_uiZoomGestures = 21;
        public static final int MapAttrs_useViewLifecycle = 22;
        public static final int MapAttrs_zOrderOnTop = 23;

        static {
            MapAttrs = new int[] {
                    2130968623, 2130968740, 2130968741, 2130968742, 2130968743, 2130968744,
                    2130968745, 2130968746, 2130969257, 2130969258, 2130969259, 2130969260,
                    2130969371, 2130969380, 2130970042, 2130970043, 2130970044, 2130970045,
                    2130970046, 2130970047, 2130970048, 2130970049, 2130970066, 2130970159
            };
        }

        private styleable() {}
    }
}
