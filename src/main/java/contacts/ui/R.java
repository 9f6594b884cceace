package contacts.ui;

public final class R {
    private R() {
        // no instance
    }

    public static final class array {
        public static final int contacts_ui_photo_picker_dialog_choices_1;
        public static final int contacts_ui_photo_picker_dialog_choices_2;

        static {
            contacts_ui_photo_picker_dialog_choices_1 = 2130903043;
            contacts_ui_photo_picker_dialog_choices_2 = 2130903044;
        }

        private array() {
            // no instance
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165273;
        public static final int activity_vertical_margin = 2131165274;
        public static final int custom_label_input_dialog_margin_horizontal = 2131165328;

        private dimen() {
            // no instance
        }
    }

    public static final class id {
        public static final int dataDeleteButton = 2131362205;
        public static final int dataField = 2131362206;
        public static final int dataTypeField = 2131362207;
        public static final int firstNameField = 2131362345;
        public static final int lastNameField = 2131362571;
        public static final int middleNameField = 2131362753;
        public static final int namePrefixField = 2131362794;
        public static final int nameSuffixField = 2131362795;
        public static final int secondaryDataField = 2131363082;

        private id() {
            // no instance
        }
    }

    public static final class layout {
        public static final int view_common_data_entity = 2131558837;
        public static final int view_common_data_entity_with_type = 2131558838;
        public static final int view_name = 2131558839;
        public static final int view_organization = 2131558840;

        private layout() {
            // no instance
        }
    }

    public static final class string {
        public static final int contacts_ui_address_hint = 2131820715;
        public static final int contacts_ui_custom_label_input_dialog_title = 2131820716;
        public static final int contacts_ui_email_hint = 2131820717;
        public static final int contacts_ui_event_hint = 2131820718;
        public static final int contacts_ui_im_hint = 2131820719;
        public static final int contacts_ui_name_first_hint = 2131820720;
        public static final int contacts_ui_name_last_hint = 2131820721;
        public static final int contacts_ui_name_middle_hint = 2131820722;
        public static final int contacts_ui_name_prefix_hint = 2131820723;
        public static final int contacts_ui_name_suffix_hint = 2131820724;
        public static final int contacts_ui_nickname_hint = 2131820725;
        public static final int contacts_ui_organization_company_hint = 2131820726;
        public static final int contacts_ui_organization_title_hint = 2131820727;
        public static final int contacts_ui_phone_number_hint = 2131820728;
        public static final int contacts_ui_photo_picker_dialog_title = 2131820729;
        public static final int contacts_ui_photo_select_error = 2131820730;
        public static final int contacts_ui_photo_take_error = 2131820731;
        public static final int contacts_ui_relation_hint = 2131820732;
        public static final int contacts_ui_ringtone_select_error = 2131820733;
        public static final int contacts_ui_sip_address_hint = 2131820734;
        public static final int contacts_ui_website_hint = 2131820735;

        private string() {
            // no instance
        }
    }
}
