package com.android.unity;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int launcher_mask = 0x7f0600b7;

        private drawable() {
        }
    }
}
