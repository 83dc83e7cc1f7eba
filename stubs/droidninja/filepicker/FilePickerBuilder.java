// Stand-in for Android-FilePicker 1.x (not served): collects the picker options and starts
// FilePickerActivity for result REQUEST_CODE_PHOTO.
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class FilePickerBuilder {
    private int maxCount = 9;
    private int theme;
    private boolean showVideos;
    private ArrayList<String> selectedFiles = new ArrayList<>();

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public FilePickerBuilder setSelectedFiles(ArrayList<String> selectedFiles) {
        this.selectedFiles = selectedFiles;
        return this;
    }

    public FilePickerBuilder addVideoPicker() {
        showVideos = true;
        return this;
    }

    // The system picker that FilePickerActivity opens shows its own folders, so there is nothing to set.
    public FilePickerBuilder showFolderView(boolean showFolderView) {
        return this;
    }

    public void pickPhoto(Activity context) {
        Intent intent = new Intent(context, FilePickerActivity.class);
        intent.putExtra(FilePickerConst.EXTRA_PICKER_MAX_COUNT, maxCount);
        intent.putExtra(FilePickerConst.EXTRA_PICKER_THEME, theme);
        intent.putExtra(FilePickerConst.EXTRA_PICKER_VIDEOS, showVideos);
        intent.putStringArrayListExtra(FilePickerConst.KEY_SELECTED_PHOTOS, selectedFiles);
        context.startActivityForResult(intent, FilePickerConst.REQUEST_CODE_PHOTO);
    }
}
