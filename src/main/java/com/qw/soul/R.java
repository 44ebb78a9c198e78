package com.qw.soul;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int permission_calender = 2131624103;
        public static final int permission_call = 2131624104;
        public static final int permission_camera = 2131624105;
        public static final int permission_contact = 2131624106;
        public static final int permission_jump_failed = 2131624107;
        public static final int permission_location = 2131624108;
        public static final int permission_microphone = 2131624109;
        public static final int permission_phone_status = 2131624110;
        public static final int permission_sensor = 2131624111;
        public static final int permission_sms = 2131624112;
        public static final int permission_storage = 2131624113;
        public static final int permission_undefined = 2131624114;
    }
}
