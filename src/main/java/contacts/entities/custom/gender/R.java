package contacts.entities.custom.gender;

public final class R {
    private R() {
        // no instance
    }

    public static final class string {
        public static final int customdata_gender_custom;
        public static final int customdata_gender_female;
        public static final int customdata_gender_male;

        static {
            customdata_gender_custom = 2131821479;
            customdata_gender_female = 2131821480;
            customdata_gender_male = 2131821481;
        }

        private string() {
            // no instance
        }
    }
}
