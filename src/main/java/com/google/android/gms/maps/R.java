package com.google.android.gms.maps;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int ambientEnabled = 0x7f03002b;
        public static int backgroundColor = 0x7f030035;
        public static int cameraBearing = 0x7f03004a;
        public static int cameraMaxZoomPreference = 0x7f03004b;
        public static int cameraMinZoomPreference = 0x7f03004c;
        public static int cameraTargetLat = 0x7f03004d;
        public static int cameraTargetLng = 0x7f03004e;
        public static int cameraTilt = 0x7f03004f;
        public static int cameraZoom = 0x7f030050;
        public static int latLngBoundsNorthEastLatitude = 0x7f0300b1;
        public static int latLngBoundsNorthEastLongitude = 0x7f0300b2;
        public static int latLngBoundsSouthWestLatitude = 0x7f0300b3;
        public static int latLngBoundsSouthWestLongitude = 0x7f0300b4;
        public static int liteMode = 0x7f0300c7;
        public static int mapColorScheme = 0x7f0300ca;
        public static int mapId = 0x7f0300cb;
        public static int mapType = 0x7f0300cc;
        public static int uiCompass = 0x7f030136;
        public static int uiMapToolbar = 0x7f030137;
        public static int uiRotateGestures = 0x7f030138;
        public static int uiScrollGestures = 0x7f030139;
        public static int uiScrollGesturesDuringRotateOrZoom = 0x7f03013a;
        public static int uiTiltGestures = 0x7f03013b;
        public static int uiZoomControls = 0x7f03013c;
        public static int uiZoomGestures = 0x7f03013d;
        public static int useViewLifecycle = 0x7f03013e;
        public static int zOrderOnTop = 0x7f03014b;

        private attr() {
        }
    }

    public static final class id {
        public static int dark = 0x7f080053;
        public static int follow_system = 0x7f080060;
        public static int hybrid = 0x7f080067;
        public static int light = 0x7f080071;
        public static int none = 0x7f080087;
        public static int normal = 0x7f080088;
        public static int satellite = 0x7f080096;
        public static int terrain = 0x7f0800c6;

        private id() {
        }
    }

    public static final class styleable {
        public static int MapAttrs_ambientEnabled = 0x00000000;
        public static int MapAttrs_backgroundColor = 0x00000001;
        public static int MapAttrs_cameraBearing = 0x00000002;
        public static int MapAttrs_cameraMaxZoomPreference = 0x00000003;
        public static int MapAttrs_cameraMinZoomPreference = 0x00000004;
        public static int MapAttrs_cameraTargetLat = 0x00000005;
        public static int MapAttrs_cameraTargetLng = 0x00000006;
        public static int MapAttrs_cameraTilt = 0x00000007;
        public static int MapAttrs_cameraZoom = 0x00000008;
        public static int MapAttrs_latLngBoundsNorthEastLatitude = 0x00000009;
        public static int MapAttrs_latLngBoundsNorthEastLongitude = 0x0000000a;
        public static int MapAttrs_latLngBoundsSouthWestLatitude = 0x0000000b;
        public static int MapAttrs_latLngBoundsSouthWestLongitude = 0x0000000c;
        public static int MapAttrs_liteMode = 0x0000000d;
        public static int MapAttrs_mapColorScheme = 0x0000000e;
        public static int MapAttrs_mapId = 0x0000000f;
        public static int MapAttrs_mapType = 0x00000010;
        public static int MapAttrs_uiCompass = 0x00000011;
        public static int MapAttrs_uiMapToolbar = 0x00000012;
        public static int MapAttrs_uiRotateGestures = 0x00000013;
        public static int MapAttrs_uiScrollGestures = 0x00000014;
        public static int MapAttrs_uiScrollGesturesDuringRotateOrZoom = 0x00000015;
        public static int MapAttrs_uiTiltGestures = 0x00000016;
        public static int MapAttrs_uiZoomControls = 0x00000017;
        public static int MapAttrs_uiZoomGestures = 0x00000018;
        public static int MapAttrs_useViewLifecycle = 0x00000019;
        public static int MapAttrs_zOrderOnTop = 0x0000001a;
        public static int[] MapAttrs = {
                0x7f03002b,
                0x7f030035,
                0x7f03004a,
                0x7f03004b,
                0x7f03004c,
                0x7f03004d,
                0x7f03004e,
                0x7f03004f,
                0x7f030050,
                0x7f0300b1,
                0x7f0300b2,
                0x7f0300b3,
                0x7f0300b4,
                0x7f0300c7,
                0x7f0300ca,
                0x7f0300cb,
                0x7f0300cc,
                0x7f030136,
                0x7f030137,
                0x7f030138,
                0x7f030139,
                0x7f03013a,
                0x7f03013b,
                0x7f03013c,
                0x7f03013d,
                0x7f03013e,
                0x7f03014b
        };

        private styleable() {
        }
    }
}
