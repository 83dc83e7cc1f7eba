// Stand-in for Android-FilePicker 1.x (not served): the request code and result key the callers read.
package droidninja.filepicker;

public class FilePickerConst {
    public static final int REQUEST_CODE_PHOTO = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    static final String EXTRA_PICKER_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_PICKER_THEME = "THEME";
    static final String EXTRA_PICKER_VIDEOS = "SHOW_VIDEOS";
}
