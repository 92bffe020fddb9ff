// Stand-in for lwkandroid ImagePicker (com.lwkandroid.imagepicker.data): pick from the gallery (several) or take one photo.
package com.lwkandroid.imagepicker.data;

public enum ImagePickType {
    MULTI, ONLY_CAMERA
}
