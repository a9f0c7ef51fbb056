package draleto.com.aescodec;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131952059;

        private string() {
        }
    }
}
